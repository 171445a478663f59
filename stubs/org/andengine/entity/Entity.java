// Stand-in for AndEngine (GLES2), not the engine: position relative to the parent (origin top-left,
// y down), size, alpha, rotation, children, and the entity modifiers that the update loop runs.
package org.andengine.entity;

import java.util.ArrayList;

import org.andengine.entity.scene.ITouchArea;
import org.andengine.input.touch.TouchEvent;
import org.andengine.util.modifier.IModifier;

public class Entity implements IEntity, ITouchArea {
	private final ArrayList<IEntity> mChildren = new ArrayList<>();
	private final ArrayList<IModifier<IEntity>> mEntityModifiers = new ArrayList<>();
	private IEntity mParent;
	private float mX, mY, mWidth, mHeight, mRotation, mAlpha = 1;
	private boolean mDisposed;

	public Entity(float pX, float pY) {
		mX = pX;
		mY = pY;
	}

	@Override
	public float getX() {
		return mX;
	}

	@Override
	public float getY() {
		return mY;
	}

	public void setX(float pX) {
		mX = pX;
	}

	@Override
	public void setPosition(float pX, float pY) {
		mX = pX;
		mY = pY;
	}

	@Override
	public float getWidth() {
		return mWidth;
	}

	@Override
	public float getHeight() {
		return mHeight;
	}

	public void setSize(float pWidth, float pHeight) {
		mWidth = pWidth;
		mHeight = pHeight;
	}

	@Override
	public void setRotation(float pRotation) {
		mRotation = pRotation;
	}

	public void setAlpha(float pAlpha) {
		mAlpha = pAlpha;
	}

	@Override
	public IEntity getParent() {
		return mParent;
	}

	@Override
	public void setParent(IEntity pEntity) {
		mParent = pEntity;
	}

	public void attachChild(IEntity pEntity) {
		// No check for an existing parent here; AndEngine throws if the child already has one.
		mChildren.add(pEntity);
		pEntity.setParent(this);
	}

	public boolean detachChild(IEntity pEntity) {
		if (pEntity == null || !mChildren.remove(pEntity)) {
			return false;
		}
		pEntity.setParent(null);
		return true;
	}

	public boolean detachSelf() {
		return mParent instanceof Entity && ((Entity) mParent).detachChild(this);
	}

	public int getChildCount() {
		return mChildren.size();
	}

	public IEntity getChildByIndex(int pIndex) {
		return mChildren.get(pIndex);
	}

	public void registerEntityModifier(IModifier<IEntity> pEntityModifier) {
		mEntityModifiers.add(pEntityModifier);
	}

	public void clearEntityModifiers() {
		mEntityModifiers.clear();
	}

	/**
	 * Runs this entity's modifiers, then its children's. A modifier's listener may register the next
	 * modifier meanwhile; that one runs from the next update on.
	 */
	@Override
	public void onUpdate(float pSecondsElapsed) {
		for (IModifier<IEntity> modifier : new ArrayList<>(mEntityModifiers)) {
			modifier.onUpdate(pSecondsElapsed, this);
		}
		mEntityModifiers.removeIf(IModifier::isFinished);
		for (IEntity child : new ArrayList<>(mChildren)) {
			child.onUpdate(pSecondsElapsed);
		}
	}

	public void dispose() {
		// A second call passes here; AndEngine throws on disposing twice.
		mDisposed = true;
	}

	public boolean isDisposed() {
		return mDisposed;
	}

	@Override
	public float[] convertSceneToLocalCoordinates(float pX, float pY) {
		// Only positions are subtracted here; AndEngine's conversion also undoes each ancestor's
		// rotation and scale.
		for (IEntity entity = this; entity != null; entity = entity.getParent()) {
			pX -= entity.getX();
			pY -= entity.getY();
		}
		return new float[] { pX, pY };
	}

	@Override
	public boolean contains(float pX, float pY) {
		float[] local = convertSceneToLocalCoordinates(pX, pY);
		return local[0] >= 0 && local[1] >= 0 && local[0] < mWidth && local[1] < mHeight;
	}

	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
		return false;
	}
}
