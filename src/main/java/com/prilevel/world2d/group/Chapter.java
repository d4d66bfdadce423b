/*
 * One chapter page: lays out maxLevelNum LevelGroup columns, 125 wide at a 140-unit pitch starting
 * from x = -2, and forwards cancel, unlock and refresh calls to each of them.
 */
package com.prilevel.world2d.group;

import com.xs.common.CGroup;
import com.xs.common.CScreen;

public class Chapter extends CGroup {
	public static final int maxLevelNum = 5;
	int id;
	LevelGroup[] levelGroups;
	CScreen screen;

	public Chapter(float x, float y, float width, float height, int id, CScreen screen) {
		super(x, y, width, height);

		this.id = id;
		this.screen = screen;
		initUIs();
	}

	public void cancleResponed() {
		for (int i = 0; i < levelGroups.length; i++) {
			levelGroups[i].cancleResponed();
		}
	}

	@Override
	public void initStates() {
	}

	static final int cellWidth = 800;
	static final int cellHeight = 260;

	@Override
	public void initUIs() {
		levelGroups = new LevelGroup[maxLevelNum];
		for (int i = 0; i < maxLevelNum; i++) {
			// With maxLevelNum 5, the columns land at x = -2, 138, 278, 418 and 558.
			levelGroups[i] = new LevelGroup(0 - 2 + i * (125 + 15), 0, 125, 260, id, i, screen);
			addActor(levelGroups[i]);
		}
	}

	public void unLockNextLv() {
		for (LevelGroup e : levelGroups) {
			e.unLockNextLv();
		}
	}

	public void updateUI() {
		for (LevelGroup e : levelGroups) {
			e.updateStar();
			e.updateLeftTimeUI();
		}
	}
}
