// Stand-in for AndEngine (GLES2), not the engine: a modifier that sets a value from 0 to 1 of its
// duration, then tells its listeners it has finished.
package org.andengine.entity.modifier;

import java.util.ArrayList;

import org.andengine.entity.IEntity;
import org.andengine.util.modifier.IModifier;

public abstract class DurationEntityModifier implements IModifier<IEntity> {
	private final float mDuration;
	private final ArrayList<IModifierListener<IEntity>> mModifierListeners = new ArrayList<>();
	private float mSecondsElapsed;
	private boolean mStarted, mFinished;

	protected DurationEntityModifier(float pDuration) {
		mDuration = pDuration;
	}

	public void addModifierListener(IModifierListener<IEntity> pModifierListener) {
		mModifierListeners.add(pModifierListener);
	}

	@Override
	public void onUpdate(float pSecondsElapsed, IEntity pItem) {
		if (mFinished) {
			return;
		}
		if (!mStarted) {
			mStarted = true;
			for (IModifierListener<IEntity> listener : mModifierListeners) {
				listener.onModifierStarted(this, pItem);
			}
		}
		// Seconds past the duration are dropped here, since this onUpdate returns nothing;
		// AndEngine's returns the seconds it used, so a loop or sequence can carry the rest over.
		mSecondsElapsed = Math.min(mDuration, mSecondsElapsed + pSecondsElapsed);
		onSetValue(pItem, mSecondsElapsed / mDuration);
		if (mSecondsElapsed >= mDuration) {
			mFinished = true;
			for (IModifierListener<IEntity> listener : mModifierListeners) {
				listener.onModifierFinished(this, pItem);
			}
		}
	}

	protected abstract void onSetValue(IEntity pItem, float pPercentageDone);

	@Override
	public boolean isFinished() {
		return mFinished;
	}

	@Override
	public void reset() {
		mSecondsElapsed = 0;
		mStarted = false;
		mFinished = false;
	}
}
