/*
 * A toggle button built on ExtendHitButton. It paints the style's down image when checked and its
 * up image otherwise, stretched to its bounds. generateBtn loads both images by name and builds
 * the button with the zoomSmall hit style. setCheck swaps the background region and resizes the
 * button to that region while keeping its centre where it was.
 */
package com.prilevel.world2d.widget;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.prilevel.resource.Resource2d;

public class CheckButton extends ExtendHitButton {
	
	boolean isChecked=false;
	TextureRegion checkTex;
	TextureRegion unCheckTex;
	int type;

	public CheckButton(Button.ButtonStyle style, float extend_left, float extend_right, float extend_bottom, float extend_top, ExtendHitButton.HitStyle hitStyle) {
		super(style, extend_left, extend_right, extend_bottom, extend_top, hitStyle);
		// Both casts require the style's down and up drawables to be TextureRegionDrawable.
		checkTex = ((TextureRegionDrawable) style.down).getRegion();
		unCheckTex=((TextureRegionDrawable) style.up).getRegion();
	}
	
	public static CheckButton generateBtn(float x, float y, String upName, String downName, int type) {
		TextureRegionDrawable upDrawable=new TextureRegionDrawable(Resource2d.getTextureRegion(upName));
		TextureRegionDrawable downDrawable=new TextureRegionDrawable(Resource2d.getTextureRegion(downName));
		// The 10s widen the hit area by 10 on every side; the button takes its up image's size.
		CheckButton btn=new CheckButton(new Button.ButtonStyle(upDrawable, downDrawable, upDrawable), 10,10,10,10, ExtendHitButton.HitStyle.zoomSmall);
		btn.setX(x);
		btn.setY(y);
		btn.type=type;
		return btn;
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		// super.draw is not called, so the image follows only the check state and not the pressed
		// state.
		if(isChecked)
			batch.draw(checkTex, getX(), getY(), getWidth(), getHeight());
		else
			batch.draw(unCheckTex, getX(), getY(), getWidth(), getHeight());
		
	}

	public boolean getCheck() {
		return isChecked;
	}

	public void setCheck(boolean check) {
		this.isChecked = check;
		if(check){
			background = ((TextureRegionDrawable) style.down).getRegion();
		}else{
			background = ((TextureRegionDrawable) style.up).getRegion();
		}
		float width = background.getRegionWidth();
		float height = background.getRegionHeight();
		// Going from 60x60 to 40x40 at x=0 moves x to 10, so the centre stays at 30.
		setX(getX() + (getWidth() - width) / 2);
		setY(getY() + (getHeight() - height) / 2);
		setWidth(width);
		setHeight(height);
	}
	
	

}
