/*
 * Draws up to four bullet icons (five when considerHideBullet is set) stacked in cells, each the
 * region's height plus spanY, inside an actor five cells tall. useBullet snaps back to the start
 * position and slides up 16 over half a second; init puts it at that raised position directly.
 */
package com.prilevel.world2d.widget;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.prilevel.resource.Resource2d;

public class BulletMagazine extends Actor {

	boolean considerHideBullet = false;// 是否计算隐藏的子弹（如果为false,则默认为，一直显示4发子弹）

	public float spanX = 2;
	public float spanY = 6;
	public float cellHeight = 5;
	TextureRegion bullet;

	float o_x;
	float o_y;

	public BulletMagazine(float x, float y) {
		setX(x);
		setY(y);
		bullet = Resource2d.getTextureRegion("main/gun_bullet");
		cellHeight = bullet.getRegionHeight() + spanY;
		setHeight(cellHeight * 5);

		o_x = x;
		o_y = y;
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);
	}

	public void drawBullet(SpriteBatch batch, float amplitude, float x, float y, int bulletNum) {
		if (bulletNum < 1) {
			return;
		}

		int maxBulletNum = 4;
		if (considerHideBullet)//如果计算隐藏子弹
			maxBulletNum = 5;

		if (bulletNum > maxBulletNum)
			bulletNum = maxBulletNum;

		// Offsets are counted down from the top. Without hidden bullets, bullet i sits
		// cellHeight*(bulletNum-i) below the top, so 3 bullets sit 3, 2 and 1 cells down. Counting
		// hidden bullets moves each one up a cell, so the last one touches the top.
		for (int i = 0; i < bulletNum; i++) {
			if (considerHideBullet)
				batch.draw(bullet, getX() + spanX + x, getY() + y + getHeight() - cellHeight * (bulletNum - i - 1));
			else
				batch.draw(bullet, getX() + spanX + x, getY() + y + getHeight() - cellHeight * (bulletNum - i));
		}
	}

	public void init() {
		setY(o_y + 16);
	}

	public void useBullet() {
		setX(o_x);
		setY(o_y);
		addAction(Actions.moveBy(0, 16, 0.5f, Interpolation.linear));
	}

}
