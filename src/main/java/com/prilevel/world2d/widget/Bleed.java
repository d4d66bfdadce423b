/*
 * A health bar whose fill fraction is the actor's scaleX. The frame is drawn at the fixed
 * frameWidth and frameHeight, so only the fill width follows the scale. show with a target
 * animates scaleX from the current fraction to the target over 0.5 s. When the animation ends at
 * zero, it hides the enemy panel that was passed in. showLive sets the fraction at once.
 */
package com.prilevel.world2d.widget;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.prilevel.resource.Resource2d;
import com.prilevel.util.DrawNinePath;
import com.prilevel.world2d.group.EnemyInfPanel;

public class Bleed extends Actor {
	TextureRegion bleedTex;
	TextureRegion bg_frl;
	TextureRegion bg_frm;
	float sp_w = 3, sp_h = 3;
	float frameWidth;
	float frameHeight;
	float livePercent = 1;
	
	public Bleed(float x, float y, float w, float h) {
		super();
		setX(x);
		setY(y);
		setWidth(w);
		setHeight(h);
		// The frame size is kept apart from the actor size, so the frame does not depend on any
		// later resizing.
		this.frameWidth=w;
		this.frameHeight=h;
		initUIs();
		setTouchable(Touchable.disabled);
	}

	public void initUIs() {
		bg_frl = Resource2d.getTextureRegion("main/bleedFrl");
		bg_frm = Resource2d.getTextureRegion("main/bleedFrm");
		bleedTex = Resource2d.getTextureRegion("main/bleed");
	}

	public void hide() {
		setVisible(false);
	}

	public void show() {
		setVisible(true);
	}
	
	public void show(float liavePercent,float targetPercent, final EnemyInfPanel enemyInfPanel) {
		setVisible(true);
		// Written as !(x > 0), this turns both negative values and NaN into 0.
		if (!(targetPercent > 0)) {
			targetPercent = 0;
		}
		if (!(liavePercent > 0)) {
			liavePercent = 0;
		}
		// 动画效果
		setScale(liavePercent);
		// scaleTo moves scaleX to the target and scaleY to 1 over 0.5 s, because setScale above
		// changed both.
		addAction(Actions.sequence(Actions.scaleTo(targetPercent, 1f,
				0.5f), Actions.run(new Runnable() {
			
			@Override
			public void run() {
				if(getScaleX()==0&&enemyInfPanel!=null)
				{
					enemyInfPanel.setVisible(false);
				}
			}
		})));
	}

	//直接设置scalex 
	public void showLive(float scaleX) {
		setVisible(true);
		setScale(scaleX);
		
	}
	
	@Override
	public void draw(SpriteBatch batch, float delta) {
		
		// Fill width = (width - 2 * sp_w) * scaleX; for example, width 100 at scaleX 0.5 gives 94
		// * 0.5 = 47.
		batch.draw(bleedTex, getX() + sp_w, +getY()+0.5f*(frameHeight-2*sp_h), 
				(getWidth() - 2 * sp_w)*getScaleX(),
				frameHeight-2*sp_h);
		drawFrame(batch, delta);
		super.draw(batch, delta);
	}

	public void drawFrame(SpriteBatch batch, float delta) {

		float lw = bg_frl.getRegionWidth();
		float lh = bg_frl.getRegionHeight();
		// 画lt
		batch.draw(bg_frl, getX(), getY()+(frameHeight-lh)*0.5f, lw, frameHeight);
		// 画ml
		batch.draw(bg_frm, getX() + lw, getY()+(frameHeight-lh)*0.5f, 
				frameWidth - 2 * lw,
				frameHeight);
		// 画rt

		DrawNinePath.drawTexureRegion(batch, bg_frl, getX() + frameWidth - lw, getY()+(frameHeight-lh)*0.5f, lw,
				frameHeight,true,false);

	}
}
