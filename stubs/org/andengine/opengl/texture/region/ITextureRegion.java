// Stand-in for AndEngine (GLES2), not the engine: a part of a texture, known by its size.
package org.andengine.opengl.texture.region;

public interface ITextureRegion {
	float getWidth();

	float getHeight();
}
