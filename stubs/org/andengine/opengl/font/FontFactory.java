// Stand-in for AndEngine (GLES2), not the engine: makes fonts from a Typeface.
package org.andengine.opengl.font;

import android.graphics.Typeface;

import org.andengine.opengl.texture.TextureManager;

public class FontFactory {
	public static Font create(FontManager pFontManager, TextureManager pTextureManager, int pTextureWidth, int pTextureHeight, Typeface pTypeface, float pSize, boolean pAntiAlias, int pColor) {
		// The managers and texture size are ignored; AndEngine builds the font's glyph texture
		// from them.
		return new Font(pTypeface, pSize, pAntiAlias, pColor);
	}
}
