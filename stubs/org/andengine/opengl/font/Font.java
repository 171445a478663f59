// Stand-in for AndEngine (GLES2), not the engine: a typeface at a size and colour, which measures text.
package org.andengine.opengl.font;

import android.graphics.Paint;
import android.graphics.Typeface;

public class Font {
	private final Paint mPaint = new Paint();

	public Font(Typeface pTypeface, float pSize, boolean pAntiAlias, int pColor) {
		mPaint.setTypeface(pTypeface);
		mPaint.setTextSize(pSize);
		mPaint.setAntiAlias(pAntiAlias);
		mPaint.setColor(pColor);
	}

	/**
	 * A line is as high as the font's size.
	 */
	public float getLineHeight() {
		// AndEngine takes the line height from the font's ascent and descent instead.
		return mPaint.getTextSize();
	}

	public float measureText(CharSequence pText) {
		return mPaint.measureText(pText, 0, pText.length());
	}

	public void load() {
		// Nothing to upload: there is no renderer.
	}
}
