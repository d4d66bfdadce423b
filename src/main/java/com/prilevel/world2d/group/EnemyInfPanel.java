/*
 * Shows a short-lived info panel for one enemy that ignores touches. show or showAttacked fills a
 * label and fades the group to full alpha. One second later showRunnable starts a fade to 0.2
 * alpha. hideRunnable then makes the group invisible. draw tints the batch with the group's
 * colour, so the faded alpha is used when children are drawn.
 */
package com.prilevel.world2d.group;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.prilevel.resource.Resource2d;
import com.prilevel.world2d.widget.Bleed;
import com.prilevel.world2d.widget.LabelWidget;
import com.prilevel.world3d.Enemy;
import com.xs.common.CGroup;

public class EnemyInfPanel extends CGroup {

	LabelWidget nameLabel;
	LabelWidget typeLabel;
	
	Bleed bleed;
	
	String name = "boss";
	Enemy lastEnemy;
	
	public EnemyInfPanel() {
		
	}
	
	/**
	 * Bounds are set before init because initUIs sizes both labels from getWidth().
	 */
	public EnemyInfPanel(float x, float y, float width, float height) {
		this.setX(x);
		this.setY(y);
		this.setWidth(width);
		this.setHeight(height);
		init();
		ox = x;
		oy = y;
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		// Saves the batch colour and draws under this group's colour, which the fade actions
		// change. It then restores the saved colour so later drawing is not tinted.
		oldColor.set(batch.getColor());
		batch.setColor(this.getColor());
		super.draw(batch, parentAlpha);
		batch.setColor(oldColor);
	}
	
	/**
	 * The panel turns invisible only after the 0.5 s fade to 0.2 alpha has finished.
	 */
	public void hide(boolean isLeft) {
		addAction(Actions.sequence(Actions.alpha(0.2f, 0.5f),Actions.run(hideRunnable)));
	}



	public void init() {
		initUIs();
		initStates();
		setTouchable(Touchable.disabled);
		lastEnemy = null;
		this.setVisible(false);
	}

	@Override
	public void initStates() {}

	@Override
	public void initUIs() {
		bleed = new Bleed(0,0,100,12);
		bleed.setVisible(false);
		addActor(bleed);
		
		typeLabel = new LabelWidget(0, 10, this.getWidth(), 35,
				Resource2d.numFont.getFont(),LabelWidget.DrawStyle.mid);
		addActor(typeLabel);
		nameLabel = new LabelWidget(0, 35, this.getWidth(), 35,
				Resource2d.numFont.getFont(),LabelWidget.DrawStyle.mid);
		addActor(nameLabel);
	}

	/**
	 * Bosses show their name and other enemies show their type string. A null danger colour keeps
	 * the colour set earlier.
	 */
	public void layout(Enemy enemy) {
		
		Color dangerColor = enemy.getDangerColor();
		if(dangerColor != null)
			typeLabel.setColor(dangerColor);
		
		typeLabel.update(enemy.isBoss()?enemy.getName():enemy.getTypeString());
	}

	float ox;
	float oy;
	
	Color oldColor = new Color();
	
	Runnable showRunnable = new Runnable() {
		@Override
		public void run() {
			if(isVisible())
				hide(false);
		}
	};
	
	Runnable hideRunnable = new Runnable() {
		@Override
		public void run() {
			setVisible(false);
		}
	};
	
	public void show(Enemy enemy) {
		layout(enemy);
		showAction();
		bleed.showLive(enemy.getLivePercent());
		
	}

	/**
	 * clearActions drops a pending fade-out from an earlier show, so repeated shows keep the panel
	 * up and restart the one-second countdown.
	 */
	public void showAction() {
		setVisible(true);
		clearActions();
		addAction(Actions.parallel(Actions.alpha(1f, 0.5f),
					Actions.sequence(Actions.delay(1),Actions.run(showRunnable))));
	}

	/**
	 * Same as show, but the bar gets both the old and the current life percentage.
	 */
	public void showAttacked(Enemy enemy) {
		layout(enemy);
		showAction();
		bleed.show(enemy.getOldLivePercent(),enemy.getLivePercent(), this);
	}

}
