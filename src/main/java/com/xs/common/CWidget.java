/*
 * Abstract scene2d Actor base whose constructor sets position and size; subclasses implement both
 * init hooks.
 */
package com.xs.common;

import com.badlogic.gdx.scenes.scene2d.Actor;

public abstract class CWidget extends Actor{

	public CWidget(float x, float y, float width, float height) {
		setX(x);setY(y);setWidth(width);setHeight(height);
	}
	public CWidget() {}
	public abstract void initUIs();
	
	public abstract void initStates();
	
	
}
