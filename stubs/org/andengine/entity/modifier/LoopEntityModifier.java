// Stand-in for AndEngine (GLES2), not the engine: runs a modifier again each time it finishes, for ever.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;
import org.andengine.util.modifier.IModifier;

public class LoopEntityModifier implements IModifier<IEntity> {
	private final IModifier<IEntity> mModifier;

	public LoopEntityModifier(IModifier<IEntity> pModifier) {
		mModifier = pModifier;
	}

	@Override
	public void onUpdate(float pSecondsElapsed, IEntity pItem) {
		mModifier.onUpdate(pSecondsElapsed, pItem);
		if (mModifier.isFinished()) {
			mModifier.reset();
		}
	}

	@Override
	public boolean isFinished() {
		return false;
	}

	@Override
	public void reset() {
		mModifier.reset();
	}
}
