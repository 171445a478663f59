// Stand-in for AndEngine (GLES2), not the engine: a change over time applied to an item by the
// update loop.
package org.andengine.util.modifier;

public interface IModifier<T> {
	/**
	 * Returns nothing here; AndEngine's returns the seconds it used.
	 */
	void onUpdate(float pSecondsElapsed, T pItem);

	boolean isFinished();

	void reset();

	interface IModifierListener<T> {
		void onModifierStarted(IModifier<T> pModifier, T pItem);

		void onModifierFinished(IModifier<T> pModifier, T pItem);
	}
}
