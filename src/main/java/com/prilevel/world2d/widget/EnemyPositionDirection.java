/*
 * Shows a fading warning for one enemy. When the enemy's location is 2, a plain marker is drawn at
 * the enemy's projected screen point; otherwise an arrow is rotated around the screen centre
 * toward it. show starts a two-pulse alpha sequence that ends by hiding the actor. While the actor
 * is visible, act asks the Enemy to refresh its screen direction every frame, and draw then uses
 * the cached rotation and point.
 */
package com.prilevel.world2d.widget;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.prilevel.resource.Resource2d;
import com.prilevel.world3d.Enemy;

public class EnemyPositionDirection extends Actor {
	Enemy enemy;
	boolean showDirection;
	Vector3 screenPosition = new Vector3();
	final float spanX = 80;
	float rotate = 0;
	TextureRegion warningDircetion;
	TextureRegion warning;

	public EnemyPositionDirection() {
		warningDircetion = Resource2d.getTextureRegion("main/warning1");
		warning = Resource2d.getTextureRegion("main/warning2");
		setWidth(warningDircetion.getRegionWidth());
		setHeight(warningDircetion.getRegionHeight());
		// Centres the actor in an 800x480 area, so the arrow pivot used in draw is the middle of
		// that area.
		setX((800 - getWidth()) * 0.5f);
		setY((480 - getHeight()) * 0.5f);
		setTouchable(Touchable.disabled);
		setVisible(false);
	}

	@Override
	public void act(float delta) {
		if (isVisible()) {
			caculate();
		}
		super.act(delta);

	}

	public void caculate() {
		// The direction must be refreshed before getDirOnScreen is read at the end. The screen
		// point is projected only when the plain marker will be drawn.
		enemy.calculateEnemeyDirOnScreen();
		showDirection = enemy.location != 2;
		if (!showDirection) {
			enemy.caclateEnemyPointOnScreen(screenPosition);
		}
		// Stored negated because it is passed straight to the batch as the rotation in draw.
		rotate = -enemy.getDirOnScreen();

	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		if (warningDircetion != null) {

			Color color = batch.getColor();
			batch.setColor(getColor());
			if (showDirection) {
				// The arrow is drawn spanX to the left and its origin is moved spanX to the right.
				// The pivot therefore stays at getX()+width/2, and the arrow swings on an arc 80
				// pixels out from the centre.
				batch.draw(warningDircetion, getX() - spanX, getY(),
						getWidth() / 2 + spanX, getHeight() / 2, getWidth(),
						getHeight(), 1, 1, rotate);
			} else {
				// Centres the marker region on the projected point.
				batch.draw(warning, screenPosition.x - 0.5f
						* warning.getRegionWidth(), screenPosition.y - 0.5f
						* warning.getRegionHeight());
			}
			// Restores the batch colour so actors drawn later are not tinted with this actor's
			// alpha.
			batch.setColor(color);
		}
		super.draw(batch, parentAlpha);
	}

	public void show(Enemy enemy) {
		// Clearing first stops an earlier sequence's final run from hiding a newly shown warning
		// too early.
		clearActions();
		this.enemy = enemy;
		setVisible(true);
		getColor().a = 0.2f;
		// Starting from alpha 0.2, this plays two pulses of 0.2+0.3+0.5 seconds each, 2 seconds in
		// all, and then the actor hides itself.
		addAction(Actions.sequence(Actions.alpha(0.9f, 0.2f, Interpolation.linear)
			, Actions.alpha( 0.8f, 0.3f,Interpolation.linear)
			, Actions.alpha(0.1f, 0.5f, Interpolation.linear)
			, Actions.alpha(0.9f, 0.2f, Interpolation.linear)
			, Actions.alpha(0.8f, 0.3f, Interpolation.linear)
			, Actions.alpha(0.1f, 0.5f, Interpolation.linear)
		 ,Actions.run(new Runnable() {
			
			@Override
			public void run() {
				setVisible(false);
				
			}
		})));

	}

}
