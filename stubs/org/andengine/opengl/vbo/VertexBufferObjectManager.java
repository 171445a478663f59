// Stand-in for AndEngine (GLES2), not the engine: no vertex buffers, as nothing is drawn.
package org.andengine.opengl.vbo;

public class VertexBufferObjectManager {
}
