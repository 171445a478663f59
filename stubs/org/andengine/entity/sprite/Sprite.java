// Stand-in for AndEngine (GLES2), not the engine: an entity that shows a texture region, at the
// region's size until resized.
package org.andengine.entity.sprite;

import org.andengine.entity.Entity;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class Sprite extends Entity {
	public Sprite(float pX, float pY, ITextureRegion pTextureRegion, VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY);
		setSize(pTextureRegion.getWidth(), pTextureRegion.getHeight());
	}
}
