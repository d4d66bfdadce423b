/*
 * Builds a framed panel with four selectable property rows (power, magazine size, fire rate and
 * stability), each paired with an UpgradeProgress bar on the same row. Touching a row's CheckImage
 * calls setSelectProproty. That method makes the row the only checked one and, through
 * setUpgradeProgress, leaves only that row's bar with its next step shown. curSelectProperty
 * records the chosen row between calls. upgrade acts on it, or picks power first when nothing is
 * chosen. showGun returns every row and bar to the unselected state.
 */
package com.prilevel.test;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.prilevel.resource.Resource2d;
import com.prilevel.util.DrawNinePath;
import com.prilevel.world2d.widget.CheckImage;
import com.prilevel.world2d.widget.UpgradeProgress;
import com.xs.common.CGroup;

public class GunInfPanel extends CGroup {
	TextureRegion frm1;
	TextureRegion frm2;
	TextureRegion hLine;
	TextureRegion ciBg;
	/**
	 * Horizontal offset of the vertical divider drawn in draw, which splits the labels from the
	 * progress bars.
	 */
	final float x_hLine = 160;
	CheckImage powerCI;
	CheckImage magazineSizeCI;
	CheckImage fireRateCI;
	CheckImage stabilityCI;
	/**
	 * Null means no row is selected; upgrade and showGun depend on this.
	 */
	CheckImage curSelectProperty = null;
	final float w_checkImage = 155;
	final float h_checkImage = 35;

	final float w_upProgress = 202;
	final float h_upProgress = 21;
	UpgradeProgress power_UP;
	UpgradeProgress magazineSize_UP;
	UpgradeProgress fireRate_UP;
	UpgradeProgress stability_UP;

	public GunInfPanel(float x, float y, float width, float height) {
		super(x, y, width, height);
		initUIs();
		initStates();
	}

	/**
	 * The listener only changes the selection on touch-down, then passes the event on to
	 * ClickListener's own handling.
	 */
	public void addSelectLister(final CheckImage ci) {
		ci.addListener(new ClickListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				setSelectProproty(ci);
				return super.touchDown(event, x, y, pointer, button);
			}
		});
	}

	@Override
	public void draw(SpriteBatch batch, float delta) {
		// The frame and divider are drawn before super.draw, so the child rows and bars appear on
		// top of them.
		DrawNinePath.drawFrame(batch, getX(), getY(), getWidth(), getHeight(), frm1, frm2);
		// The divider reuses the "line" region at half its width, stretched to the panel's full
		// height.
		batch.draw(hLine, getX() + x_hLine, getY(), hLine.getRegionWidth() * 0.5f, getHeight());

		super.draw(batch, delta);
	}

	@Override
	public void initStates() {

	}

	@Override
	public void initUIs() {
		frm1 = Resource2d.getTextureRegion("line_roll");
		frm2 = Resource2d.getTextureRegion("line");
		hLine = frm2;
		// The frame region's size is used as the inset, so the first row starts just inside the
		// frame's corner.
		float frm1Width = frm1.getRegionWidth();
		float frm1Height = frm1.getRegionHeight();

		ciBg = Resource2d.getTextureRegion("red");
		// Rows stack upward by h_checkImage; row n sits at frm1Height plus n times 35.
		powerCI = new CheckImage(frm1Width, frm1Height, w_checkImage, h_checkImage,
				Resource2d.getTextureRegion("power"), ciBg);
		powerCI.setChecked(false);
		powerCI.setSpan(2, 10);
		addSelectLister(powerCI);
		addActor(powerCI);

		magazineSizeCI = new CheckImage(frm1Width, frm1Height + h_checkImage, w_checkImage, h_checkImage,
				Resource2d.getTextureRegion("magazine size"), ciBg);
		magazineSizeCI.setChecked(false);
		addActor(magazineSizeCI);
		magazineSizeCI.setSpan(2, 10);
		addSelectLister(magazineSizeCI);

		fireRateCI = new CheckImage(frm1Width, frm1Height + h_checkImage * 2, w_checkImage, h_checkImage,
				Resource2d.getTextureRegion("fire rate"), ciBg);
		fireRateCI.setChecked(false);
		fireRateCI.setSpan(2, 10);
		addSelectLister(fireRateCI);
		addActor(fireRateCI);

		stabilityCI = new CheckImage(frm1Width, frm1Height + h_checkImage * 3, w_checkImage, h_checkImage,
				Resource2d.getTextureRegion("stability"), ciBg);
		stabilityCI.setChecked(false);
		stabilityCI.setSpan(2, 10);
		addSelectLister(stabilityCI);
		addActor(stabilityCI);

		// Bars start at x 172, just right of the divider at 160, and at y 13 plus row times 35, so
		// each bar lines up with its CheckImage row.
		float x_upProgress = 172;
		power_UP = new UpgradeProgress(x_upProgress, 13, w_upProgress, h_upProgress);
		addActor(power_UP);
		magazineSize_UP = new UpgradeProgress(x_upProgress, 13 + h_checkImage, w_upProgress, h_upProgress);
		addActor(magazineSize_UP);
		fireRate_UP = new UpgradeProgress(x_upProgress, 13 + h_checkImage * 2, w_upProgress, h_upProgress);
		addActor(fireRate_UP);
		stability_UP = new UpgradeProgress(x_upProgress, 13 + h_checkImage * 3, w_upProgress, h_upProgress);
		addActor(stability_UP);
	}

	/**
	 * Clearing all four rows before checking the given one keeps exactly one row checked, provided
	 * the argument is one of the four.
	 */
	public void setSelectProproty(CheckImage curSelectProperty) {
		powerCI.setChecked(false);
		magazineSizeCI.setChecked(false);
		fireRateCI.setChecked(false);
		stabilityCI.setChecked(false);

		curSelectProperty.setChecked(true);
		// The argument is stored only after the bars are updated, so upgrade later acts on this
		// row.
		setUpgradeProgress(curSelectProperty);
		this.curSelectProperty = curSelectProperty;
	}

	public void setUpgradeProgress(CheckImage ci) {
		power_UP.setShowNext(false);
		magazineSize_UP.setShowNext(false);
		fireRate_UP.setShowNext(false);
		stability_UP.setShowNext(false);

		// The checks are independent ifs rather than an else chain, so an argument matching none
		// of the fields leaves every bar's next step hidden.
		if (ci.equals(powerCI)) {
			power_UP.setShowNext(true);
		}
		if (ci.equals(magazineSizeCI)) {
			magazineSize_UP.setShowNext(true);
		}
		if (ci.equals(fireRateCI)) {
			fireRate_UP.setShowNext(true);
		}
		if (ci.equals(stabilityCI)) {
			stability_UP.setShowNext(true);
		}
	}

	/**
	 * Resets checks, bars and selection to the state right after construction; the index argument
	 * is not read here.
	 */
	public void showGun(int index) {
		powerCI.setChecked(false);
		magazineSizeCI.setChecked(false);
		fireRateCI.setChecked(false);
		stabilityCI.setChecked(false);

		power_UP.setShowNext(false);
		magazineSize_UP.setShowNext(false);
		fireRate_UP.setShowNext(false);
		stability_UP.setShowNext(false);

		curSelectProperty = null;
	}

	public void upgrade() {
		// With nothing selected, the first call only selects power and upgrades nothing, so a
		// second call is needed before a bar is upgraded.
		if (curSelectProperty == null) {
			setSelectProproty(powerCI);
		} else {
			// Each call passes a fixed step of 0.1f to the bar on the selected row.
			if (curSelectProperty.equals(powerCI)) {
				power_UP.upgrade(0.1f);
			}
			if (curSelectProperty.equals(magazineSizeCI)) {
				magazineSize_UP.upgrade(0.1f);
			}
			if (curSelectProperty.equals(fireRateCI)) {
				fireRate_UP.upgrade(0.1f);
			}
			if (curSelectProperty.equals(stabilityCI)) {
				stability_UP.upgrade(0.1f);
			}
		}
	}
}
