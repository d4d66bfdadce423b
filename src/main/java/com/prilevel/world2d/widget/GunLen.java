/*
 * Builds a scope overlay from four copies of one corner region, flipped to face each corner, plus
 * a horizontal and a vertical line. The line pair is chosen by gun index and kept centred in an
 * 800x480 area. update swaps the line pair. shake plays a short recoil on the whole group, then
 * waits for the army's attack rate before telling the PlayPanel it can fire again.
 */
package com.prilevel.world2d.widget;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.prilevel.resource.Resource2d;
import com.prilevel.world2d.Army;
import com.prilevel.world2d.ShopData;
import com.prilevel.world2d.group.PlayPanel;
import com.xs.common.CGroup;

public class GunLen extends CGroup {

	CImage bgImage_topLeft;
	CImage bgImage_topRight;
	CImage bgImage_bottomLeft;
	CImage bgImage_bottomRight;
	CImage lineHImage;
	CImage lineVImage;
	/**
	 * Holds one line pair per gun. update indexes these arrays, so its argument must be below
	 * ShopData.gunNum.
	 */
	TextureRegion[] lineHs = new TextureRegion[ShopData.gunNum];
	TextureRegion[] lineVs = new TextureRegion[ShopData.gunNum];
	TextureRegion bg;
	TextureRegion lineH;
	TextureRegion lineV;

	boolean isShaking = false;
	float scale = 1;;
	PlayPanel playPanel;
	float ox, oy;

	public GunLen(float x, float y, float width, float height,
			PlayPanel playPanel) {
		super(x, y, width, height);
		this.playPanel = playPanel;
		initUIs();
		initStates();
		ox = x;
		oy = y;

	}

	private void setLineInCenter(int i) {
		// Recentres from the drawn size, since the line regions can differ per gun.
		lineHImage.setX((800 - lineHImage.getDrawW()) * 0.5f);
		lineHImage.setY((480 - lineHImage.getDrawH()) * 0.5f);
		lineVImage.setX((800 - lineVImage.getDrawW()) * 0.5f);
		lineVImage.setY((480 - lineVImage.getDrawH()) * 0.5f);

	}

	public void hide() {
		setVisible(false);
	}

	@Override
	public void initStates() {
		setVisible(false);
		setTouchable(Touchable.disabled);
		// Enabling transform and centring the origin lets group scale and rotation apply to the
		// children around the middle.
		setTransform(true);
		setOrigin(getWidth() * 0.5f, getHeight() * 0.5f);
		setScale(scale);
	}

	@Override
	public void initUIs() {
		bg = Resource2d.getTextureRegion("main/" + "bgL");
		bgImage_topLeft = new CImage(-10, 240, bg);
		addActor(bgImage_topLeft);
		bgImage_topRight = new CImage(400, 240, bg);
		bgImage_topRight.setFlip(true, false);
		addActor(bgImage_topRight);
		bgImage_bottomLeft = new CImage(-10, -10, bg);
		bgImage_bottomLeft.setFlip(false, true);
		addActor(bgImage_bottomLeft);
		bgImage_bottomRight = new CImage(400, -10, bg);
		bgImage_bottomRight.setFlip(true, true);
		addActor(bgImage_bottomRight);
		for (int i = 0; i < lineHs.length; i++) {
			lineHs[i] = Resource2d.getTextureRegion("main/lineH" + i);
			lineVs[i] = Resource2d.getTextureRegion("main/lineV" + i);
		}
		lineHImage = new CImage(184, 231, lineHs[0]);
		addActor(lineHImage);
		lineVImage = new CImage(391, 24, lineVs[0]);
		addActor(lineVImage);
		setLineInCenter(0);

	}

	public void shake(Army army) {
		// Scale, rotation and position are reset first so that each recoil starts from rest.
		isShaking = true;
		setScale(scale);
		setRotation(0);
		setX(ox);
		setY(oy);
		// A 5-pixel bob upward, a scale to 1.2 times and a 2-degree tilt run in parallel for 0.2
		// seconds. The attack-rate delay follows before firing is allowed again.
		addAction(Actions.sequence(Actions.parallel(
				Actions.sequence(Actions.moveTo(ox, oy + 5, 0.1f),
						Actions.moveTo(ox, oy, 0.1f)), Actions.sequence(
						Actions.scaleTo(scale * 1.2f, scale * 1.2f, 0.05f),
						Actions.scaleTo(scale, scale, 0.1f)), Actions
						.sequence(Actions.rotateTo(2, 0.1f),
								Actions.rotateTo(0, 0.1f))),

		Actions.delay(army.getAttackRate()), Actions.run(new Runnable() {
			public void run() {
				isShaking = false;
				playPanel.setCanFire();
			}
		})));

	}

	public void show() {
		setVisible(true);
	}

	public void update(int i) {
		lineH = lineHs[i];
		lineV = lineVs[i];
		lineHImage.setTextureRegion(lineH);
		lineVImage.setTextureRegion(lineV);
		setLineInCenter(i);

	}
}
