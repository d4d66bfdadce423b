/*
 * A base scene2d group that sets its position and size with transform off and leaves initStates
 * and initUIs to subclasses; hide and show clear running actions before changing visibility.
 */
package com.xs.common;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.prilevel.world2d.COwner;

public abstract class CGroup extends Group {
	public Group useObject;

	public CGroup() {
	}

	public CGroup(float x, float y, float width, float height) {
		setX(x);
		setY(y);
		setWidth(width);
		setHeight(height);
		setTransform(false);
	}

	public String getResourcePath(String perDir, String url) {
		return perDir + url;
	}

	abstract public void initStates();

	abstract public void initUIs();

	public void hide(boolean anim) {
		clearActions();
		setVisible(false);
	}

	public void show(COwner owner) {
		clearActions();
		setVisible(true);
	}
}
