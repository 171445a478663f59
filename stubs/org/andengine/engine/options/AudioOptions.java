// Stand-in for AndEngine (GLES2), not the engine: whether the engine gets a SoundManager.
package org.andengine.engine.options;

/**
 * Sound only here; AndEngine also has music options.
 */
public class AudioOptions {
	private boolean mNeedsSound;

	public boolean needsSound() {
		return mNeedsSound;
	}

	public AudioOptions setNeedsSound(boolean pNeedsSound) {
		mNeedsSound = pNeedsSound;
		return this;
	}
}
