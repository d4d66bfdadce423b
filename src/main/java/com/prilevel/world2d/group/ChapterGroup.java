/*
 * Horizontal strip of maxChapterNum chapters, each in an 800-wide cell, for a total width of
 * 11200. Paging moves the group's x, and the helper methods convert between that x and a chapter
 * index measured from startX.
 */
package com.prilevel.world2d.group;

import com.badlogic.gdx.math.MathUtils;
import com.xs.common.CGroup;
import com.xs.common.CScreen;

public class ChapterGroup extends CGroup {
	public static final int maxChapterNum = 14;
	Chapter[] chapters;
	public float startX = 0;
	CScreen screen;

	public ChapterGroup(float x, float y, float width, float height, CScreen screen) {
		super(x, y, width, height);

		this.screen = screen;
		initUIs();
		initStates();
	}

	public void cancelResponed() {
		for (int i = 0; i < chapters.length; i++) {
			chapters[i].cancleResponed();
		}
	}

	public int getSelectedId() {
		// Truncates the distance from startX, so x = startX - 1300 gives 1; the absolute value
		// treats movement in either direction alike.
		return MathUtils.clamp((int) ((Math.abs(getX() - startX) / (cellWidth))), 0, maxChapterNum - 1);
	}

	public int getSelectedId_ByX() {
		// Adding half a cell before dividing rounds to the nearest chapter: x = startX - 1300
		// gives (1300 + 400) / 800 = 2, clamped to 0..13.
		return MathUtils.clamp((int) (((startX - getX() + 400) / (cellWidth))), 0, maxChapterNum - 1);
	}

	public float getX_BySeletedId(int id) {
		// Inverse of the selection: chapter 2 sits at startX - 1600.
		return -id * cellWidth + startX;
	}

	@Override
	public void initStates() {

	}

	static final int cellWidth = 800;
	static final int cellHeight = 260;

	@Override
	public void initUIs() {
		chapters = new Chapter[maxChapterNum];
		for (int i = 0; i < maxChapterNum; i++) {
			chapters[i] = new Chapter(0 + i * cellWidth, 0, cellWidth, cellHeight, i, screen);
			addActor(chapters[i]);
		}
		this.setWidth(maxChapterNum * cellWidth);
		this.setHeight(cellHeight);
	}

	public void unLockNextLv() {
		for (Chapter e : chapters) {
			e.unLockNextLv();
		}
	}

	public void updateUI() {
		for (Chapter e : chapters) {
			e.updateUI();
		}
	}
}
