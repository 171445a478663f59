// Stand-in for AndEngine (GLES2), not the engine: a node of the scene graph.
package org.andengine.entity;

/**
 * Far fewer members than AndEngine's IEntity.
 */
public interface IEntity {
	float getX();

	float getY();

	float getWidth();

	float getHeight();

	void setPosition(float pX, float pY);

	void setRotation(float pRotation);

	IEntity getParent();

	void setParent(IEntity pEntity);

	void onUpdate(float pSecondsElapsed);
}
