/*
 * Keeps a chapter selection index from 0 to 13 and shows that chapter by scrolling a ChapterGroup,
 * which sits inside a SelectScrollPanel, to the matching x position. onForward and onBackward step
 * the index, clamp it and animate the scroll. They also save the index to
 * Setting.settingData.lastChapterId, refresh the ScenePanel title and show or hide the two arrow
 * buttons. Construction builds the scroll UI, and initLocate then restores the saved chapter
 * without animation.
 */
package com.prilevel.world2d.group;

import com.badlogic.gdx.math.MathUtils;
import com.prilevel.resource.Setting;
import com.xs.common.CScreen;

/**关卡选择面板*/
public class ChapterSelectPanel extends SelectPanel{
	int selectId = 0;
	ChapterGroup chapterGroup;
	CScreen screen;
	ScenePanel scenePanel;
	/**
	 * Velocity handed to the scroll panel in moveEnd.
	 */
	float scrollPanelDrageVec = 0.5f;
	
	public ChapterSelectPanel(float x, float y, float width, float height, CScreen screen,ScenePanel scenePanel) {
		super(x, y, width, height);
		this.screen = screen;
		this.scenePanel = scenePanel;
		initUIs();
	}
	
	@Override
	public void cancleResoponed() {
		 chapterGroup.cancelResponed();
		 super.cancleResoponed();
	}

	/**是否能够响应  SelectPanel的touch Events*/
	public boolean getCanResponse(){
		return selectScrollPanel.canResponedTouchEvent;
	}

	public int getCurSelectedId() {
		return selectId;
	}

	/**
	 * Asks the chapter group which chapter lies under the current scroll position and adopts it as
	 * the selection.
	 */
	public int getSelectedId_ByX() {
		selectId = chapterGroup.getSelectedId_ByX();
		return selectId;
	}

	@Override
	public float getX_by_selectId() {
		return chapterGroup.getX_BySeletedId(selectId);
	}

	/**
	 * Jumps straight to the saved chapter with setWidgtLocX, with no 0.5 s scroll, then syncs the
	 * title and arrows.
	 */
	public void initLocate() {
		selectId = Setting.settingData.lastChapterId;
		selectScrollPanel.setWidgtLocX(getX_by_selectId());
		scenePanel.updateChapterTitle(selectId);
		setBtnVisible();
	}

	@Override
	public void initUIs() {
		chapterGroup = new ChapterGroup(0, 0, 0, 0,screen);
		selectGroup = chapterGroup;
		selectScrollPanel = new SelectScrollPanel(selectGroup, this);
		selectScrollPanel.setX(45);
		selectScrollPanel.setY(0);
		// Leaves a 45 px margin on each side; for an 800 px panel the scroll area is 710 px wide
		// at x 45.
		selectScrollPanel.setWidth(getWidth()-45*2);
		selectScrollPanel.setHeight(getHeight());
		addActor(selectScrollPanel);
	}

	public boolean isMaxSelectedId() {
		// 13 is the last index; every clamp in this class also uses 0..13, so there are 14 chapter
		// slots.
		return selectId == 13;
	}
	public boolean isMinSelectedId() {
		return selectId == 0;
	}

	@Override
	public float moveDstThresholdX(float x) {
		// The same 200 px threshold is returned for every x.
		return 200;
	}

	public void moveEnd() {
		selectScrollPanel.setMoveVelocity(scrollPanelDrageVec);
	}

	@Override
	public void onBackward() {
		// Stepping past 13 is clamped back to 13, so repeated calls at the end only re-scroll to
		// the same spot.
		selectId++;
		if (selectId > 13)
			selectId = 13;
		selectScrollPanel.scrollToX(getX_by_selectId(), 0.5f);
		scenePanel.updateChapterTitle(selectId);
		Setting.settingData.lastChapterId = selectId;
		setBtnVisible();
	}

	@Override
	public void onForward() {
		selectId --;
		if(selectId < 0)
			selectId = 0;
		selectScrollPanel.scrollToX(getX_by_selectId(), 0.5f);
		scenePanel.updateChapterTitle(selectId);
		Setting.settingData.lastChapterId = selectId ;
		setBtnVisible();
	}

	@Override
	public void onLocated() {
		// Guards the index before scrolling, for example an index of 15 becomes 13.
		selectId = MathUtils.clamp(selectId, 0, 13);
		selectScrollPanel.scrollToX(getX_by_selectId(), .5f);
	}


	@Override
	public void onMoving() {
		super.onMoving();
	}
	

	/**
	 * At index 0 backwardBtn is hidden, and at index 13 forwardBtn is hidden; all other indices
	 * show both.
	 */
	public void setBtnVisible() {
		if(isMinSelectedId()){
			scenePanel.backwardBtn.setVisible(false);
		}else{
			scenePanel.backwardBtn.setVisible(true);
		}
		if(isMaxSelectedId()){
			scenePanel.forwardBtn.setVisible(false);
		}else{
			scenePanel.forwardBtn.setVisible(true);
		}
	}

	public void unLockNextLv() {
		chapterGroup.unLockNextLv();
	}

	public void updateUI(){
		chapterGroup.updateUI();
	}
}
