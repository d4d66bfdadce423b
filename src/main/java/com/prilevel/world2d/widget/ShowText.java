/*
 * A scene2d actor whose constructor and setText accept values but store or draw nothing.
 */
package com.prilevel.world2d.widget;

import com.badlogic.gdx.scenes.scene2d.Actor;

public class ShowText extends Actor {

	public ShowText(float x, float y, float component_width, float interval) {
	}

	String text;

	public void setText(String info) {

	}

}
