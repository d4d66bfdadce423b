/*
 * Shows the GunGroup row through a SelectScrollPanel exactly one gun widget wide, so one gun is
 * visible at a time. onBackward and onForward move selectId within 0 to 4 and scroll to the
 * matching offset over 0.2 seconds. moveEnd then reports the id to the parent.
 */
package com.prilevel.test;

import com.prilevel.world2d.Gun;
import com.prilevel.world2d.group.SelectPanel;
import com.prilevel.world2d.group.SelectScrollPanel;

public class GunPanel extends SelectPanel {
	Gun gun;
	final float w_gunWidget = 590;
	final float h_gunWidget = 166;
	float spanX = 5;
	int selectId = 0;

	public GunPanel(float x, float y, float width, float height) {
		super(x, y, width, height);
		initUIs();
		initStates();
	}

	@Override
	public float getX_by_selectId() {
		// The offset is negative so that the row slides left; selectId 2 gives minus 595 times 2,
		// which is minus 1190.
		return selectId == 0 ? 0 : -(w_gunWidget + spanX) * selectId;
	}

	@Override
	public void initStates() {
	}

	@Override
	public void initUIs() {
		selectGroup = new GunGroup(0, 0, 0, 0);
		selectScrollPanel = new SelectScrollPanel(selectGroup, this);

		selectScrollPanel.setWidth(w_gunWidget);
		selectScrollPanel.setHeight(h_gunWidget);

		addActor(selectScrollPanel);
	}

	@Override
	public void moveEnd() {
		((WeaponSelectPanel) getParent()).selectGun(selectId);
	}

	@Override
	public void onBackward() {
		selectId++;
		// The limit of 4 matches the five widgets GunGroup creates.
		if (selectId > 4) {
			selectId = 4;
		}
		selectScrollPanel.scrollToX(getX_by_selectId(), 0.2f);
	}

	@Override
	public void onForward() {
		selectId--;
		if (selectId < 0) {
			selectId = 0;
		}
		selectScrollPanel.scrollToX(getX_by_selectId(), 0.2f);
	}

	public void show(Gun gun) {
		this.gun = gun;
	}
}
