// Stand-in for AndEngine (GLES2), not the engine: no glyph textures are made, as nothing is drawn.
package org.andengine.opengl.font;

public class FontManager {
}
