// Stand-in for AndEngine (GLES2), not the engine: a line of text in a font, sized by that font, that
// holds at most the given number of characters.
package org.andengine.entity.text;

import org.andengine.entity.Entity;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class Text extends Entity {
	private final Font mFont;
	private final int mCharactersMaximum;
	private CharSequence mText;

	public Text(float pX, float pY, Font pFont, CharSequence pText, VertexBufferObjectManager pVertexBufferObjectManager) {
		this(pX, pY, pFont, pText, pText.length(), pVertexBufferObjectManager);
	}

	public Text(float pX, float pY, Font pFont, CharSequence pText, int pCharactersMaximum, VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY);
		mFont = pFont;
		mCharactersMaximum = pCharactersMaximum;
		setText(pText);
	}

	public Font getFont() {
		return mFont;
	}

	public CharSequence getText() {
		return mText;
	}

	public void setText(CharSequence pText) {
		// AndEngine throws its own OutOfCharactersException for this case.
		if (pText.length() > mCharactersMaximum) {
			throw new IllegalArgumentException("More than " + mCharactersMaximum + " characters: " + pText);
		}
		mText = pText;
		setSize(mFont.measureText(pText), mFont.getLineHeight());
	}
}
