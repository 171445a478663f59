/*
 * Sprite that carries a status value and starts centered horizontally on the camera, placed its
 * own height above the top edge so it begins out of view.
 */
package hnam.fruits.entity;

import hnam.fruits.GameActivity;

import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class ShapeSmall extends Sprite {
	public int status;

	public ShapeSmall(int status, ITextureRegion pTextureRegion, VertexBufferObjectManager vbom) {
		super(0, 0, pTextureRegion, vbom);
		this.status = status;
		this.setPosition((GameActivity.CAMERA_WIDTH - this.getWidth()) / 2, -this.getHeight());
	}
}
