// Stand-in for AndEngine (GLES2), not the engine: the orientations an EngineOptions asks for.
package org.andengine.engine.options;

/**
 * The sensor orientations are left out.
 */
public enum ScreenOrientation {
	LANDSCAPE_FIXED, PORTRAIT_FIXED
}
