// Stand-in for AndEngine (GLES2), not the engine: holds the decorated item as its child, with its ID
// and size. The scales are not applied, as nothing is drawn.
package org.andengine.entity.scene.menu.item.decorator;

import org.andengine.entity.Entity;
import org.andengine.entity.scene.menu.item.IMenuItem;

public class ScaleMenuItemDecorator extends Entity implements IMenuItem {
	private final IMenuItem mMenuItem;

	public ScaleMenuItemDecorator(IMenuItem pMenuItem, float pSelectedScale, float pUnselectedScale) {
		super(0, 0);
		mMenuItem = pMenuItem;
		setSize(pMenuItem.getWidth(), pMenuItem.getHeight());
		attachChild(pMenuItem);
	}

	@Override
	public int getID() {
		return mMenuItem.getID();
	}
}
