// Stand-in for AndEngine (GLES2), not the engine: no textures are uploaded, as nothing is drawn.
package org.andengine.opengl.texture;

public class TextureManager {
}
