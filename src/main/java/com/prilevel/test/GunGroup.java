/*
 * Lays out five GunWidgets in one horizontal row, each 590 by 166, with 5 units between them, and
 * sizes the group to fit exactly.
 */
package com.prilevel.test;

import com.prilevel.world2d.widget.GunWidget;
import com.xs.common.CGroup;

public class GunGroup extends CGroup {

	GunWidget[] gunWidget = new GunWidget[5];
	final float w_gunWidget = 590;
	final float h_gunWidget = 166;
	float spanX = 5;

	public GunGroup(float x, float y, float width, float height) {
		super(x, y, width, height);
		initUIs();
		initStates();
	}

	@Override
	public void initStates() {

	}

	@Override
	public void initUIs() {
		for (int i = 0; i < gunWidget.length; i++) {
			// Each widget sits at i times 595, so index 4 starts at x 2380.
			gunWidget[i] = new GunWidget(i * (spanX + w_gunWidget), 0, w_gunWidget, h_gunWidget);
			addActor(gunWidget[i]);
		}

		// There is no gap after the last widget, so the width is 595 times 5 minus 5, which is
		// 2970.
		setWidth((spanX + w_gunWidget) * gunWidget.length - spanX);
		setHeight(h_gunWidget);
	}
}
