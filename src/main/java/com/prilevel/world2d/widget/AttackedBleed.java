/*
 * A full-screen 800x480 hit overlay built from eight border pieces and tinted by the actor's own
 * color. show fades it in and out twice and then hides it. showDieing replaces that with a pulse
 * between alpha 0.6 and 1 that repeats until init or show clears the actions.
 */
package com.prilevel.world2d.widget;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.prilevel.resource.Resource2d;
import com.prilevel.util.DrawNinePath;

public class AttackedBleed  extends Actor{
	TextureRegion[] bg;
	boolean showDieing=false;
	
	public AttackedBleed() {
		super();
		setX(0);
		setY(0);
		setWidth(800);
		setHeight(480);
		bg=new TextureRegion[9];
		for (int i = 0; i < bg.length; i++) {
			// Slot 4 stays null, and only the other eight pieces are loaded.
			if(i!=4)
			{
				bg[i]=Resource2d.getTextureRegion("main/hit_bg"+i);
			}
		}
		setTouchable(Touchable.disabled);
		setVisible(false);
	}
	
	@Override
	public void draw(SpriteBatch batch, float delta) {
		if(bg!=null)
		{
			// The batch color is saved and restored so that the alpha tint affects only this
			// overlay.
			Color col=batch.getColor();
			batch.setColor(getColor());
			DrawNinePath.drawFrame_empty(batch, getX(), getY(), 800, 480, bg);
			batch.setColor(col);
		}
		super.draw(batch, delta);
	}


	public void init() {
		showDieing=false;
		clearActions();
		getColor().a=0;
	}
	
	public void show() {
		clearActions();
		// Resetting the flag here means a new hit flash cancels the dying pulse and lets
		// showDieing start it again later.
		showDieing=false;
		setVisible(true);
		getColor().a=0;
		addAction(Actions.sequence(
				Actions.alpha(0.8f, 1f/2,Interpolation.exp10),
				Actions.alpha(0.2f, 0.3f,Interpolation.exp10),
				Actions.alpha(0.8f, 0.3f,Interpolation.exp10),
				Actions.alpha(0.2f, 0.3f,Interpolation.exp10),
				Actions.run(new Runnable() {
					@Override
					public void run() {
						setVisible(false);
					}
				})));
	}
	
	public void showDieing() {
		// The flag stops repeated calls from restarting the looping pulse.
		if(!showDieing)
		{
			showDieing=true;
			clearActions();
			setVisible(true);
			getColor().a=1;
			addAction(Actions.forever(Actions.sequence(
					Actions.alpha(0.6f, 1f/1),
					Actions.alpha(1f, 1f/1))));
		}
		
		
	}
	

}
