// Stand-in for AndEngine (GLES2), not the engine: an item of a MenuScene, known by its ID.
package org.andengine.entity.scene.menu.item;

import org.andengine.entity.IEntity;
import org.andengine.entity.scene.ITouchArea;

public interface IMenuItem extends IEntity, ITouchArea {
	int getID();
}
