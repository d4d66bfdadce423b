/*
 * A group that draws a stretched background texture, loaded by name, and then its children on top,
 * with one button added through setButton.
 */
package com.prilevel.world2d.group;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.prilevel.resource.Resource2d;
import com.prilevel.world2d.widget.ExtendHitButton;
import com.xs.common.CGroup;

public class ButtonPanel extends CGroup {
	ExtendHitButton button;
	TextureRegion bg;
	String bgStr;
	public ButtonPanel(float x, float y, float width, float height,String bgStr) {
		super(x, y, width, height);
		this.bgStr = bgStr;
		initUIs();
		initStates();
	}
	
	@Override
	public void draw(SpriteBatch batch, float parentAlpha){
		if(bg!=null){
			// Drawn before super.draw so the children paint over the background; it is skipped
			// when the texture lookup returned null.
			batch.draw(bg,getX(),getY(),getWidth(),getHeight());
		}
		super.draw(batch, parentAlpha);
	}
	@Override
	public void initStates() {

	}
	@Override
	public void initUIs() {
		bg = Resource2d.getTextureRegion(bgStr);
	}
	
	/**
	 * Each call adds another button as a child, but only the last one is kept in the field.
	 */
	public void setButton(ExtendHitButton button){
		this.button = button;
		this.addActor(button);
	}
}
