/*
 * A hit-direction marker centred on an 800x480 screen. show fades it in, then out, then hides it,
 * and calls made while it is still visible are ignored. The image is drawn spanX to the left of
 * its pivot, so the rotation swings it around the screen centre. The screen position passed to
 * show is kept for isFilp.
 */
package com.prilevel.world2d.widget;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.prilevel.resource.Resource2d;

public class AttackedDirction extends Actor {
	
	final float spanX=80;
	boolean isLeft=true;
	float rotate=0;
	Vector2 proScreenPoint=new Vector2();
	TextureRegion bg;

	
	public AttackedDirction() {
		super();
		bg=Resource2d.getTextureRegion("main/hit_promt");
		setWidth(bg.getRegionWidth());
		setHeight(bg.getRegionHeight());
		setX((800-getWidth())*0.5f);
		setY((480-getHeight())*0.5f);
		setTouchable(Touchable.disabled);
		setVisible(false);
	}

	float r=0;
	public void caculateShowR() {
		// Example: an image 40 wide gives r = 80 + 20 = 100.
		r=spanX+getWidth()*0.5f;
	}
	
	public boolean isFilp(){
		caculateShowR();
		// This is true when the stored screen point lies within r of the screen centre (400, 240).
		return proScreenPoint.dst(400,240)<r;
	}
	
	@Override
	public void draw(SpriteBatch batch, float delta) {
		if(bg!=null)
		{
			Color col=batch.getColor();
			batch.setColor(getColor());
			// Drawing starts spanX left of the actor, and the origin is moved by the same spanX.
			// The pivot therefore stays at the actor's centre while the image sits at the spanX
			// offset.
			batch.draw(bg, getX()-spanX, getY(),
					getWidth()/2+spanX, getHeight()/2,
					getWidth(), getHeight(), 1, 1, 
					rotate);
			batch.setColor(col);
		}
		super.draw(batch, delta);
	}
	public void show(boolean isLeft, float angle,Vector3 screenPos) {
		if(isVisible())
			return;
		
		clearActions();
		setVisible(true);
		this.isLeft=isLeft;
		getColor().a=0.2f;
		
		addAction(Actions.sequence(
				Actions.alpha(0.9f, 0.2f,Interpolation.linear),
				Actions.alpha(0.8f, 0.2f,Interpolation.linear),
				Actions.alpha(0.1f, 0.5f,Interpolation.linear),
				Actions.run(new Runnable() {
					@Override
					public void run() {
						setVisible(false);
					}
				})));
		// The angle is negated before it is used as the draw rotation.
		rotate=-angle;
		proScreenPoint.set(screenPos.x,screenPos.y);
	}
}
