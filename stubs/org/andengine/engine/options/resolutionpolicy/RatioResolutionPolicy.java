// Stand-in for AndEngine (GLES2), not the engine: keeps the camera's ratio on the surface (nothing is drawn here).
package org.andengine.engine.options.resolutionpolicy;

public class RatioResolutionPolicy {
	/**
	 * Both ratios are ignored; AndEngine measures by them.
	 */
	public RatioResolutionPolicy(float pWidthRatio, float pHeightRatio) {
	}
}
