/*
 * Base selection group whose scroll and navigation hooks do nothing, left for subclasses to
 * override.
 */
package com.prilevel.world2d.group;

import com.xs.common.CGroup;

public class SelectPanel extends CGroup{
	public CGroup selectGroup;
	protected SelectScrollPanel selectScrollPanel;
	public SelectPanel(float x, float y, float width, float height) {
		super(x, y, width, height);
	}
	public void cancleResoponed() {

	}
	public float getX_by_selectId() {
		return 0;
	}
	@Override
	public void initStates() {
	}
	@Override
	public void initUIs() {
	}
	/**
	 * Returns a fixed 60 whatever touchUpX is.
	 */
	public float moveDstThresholdX(float touchUpX) {
		return 60.f;
	}
	public void moveEnd() {

	}
	public void onBackward() {

	}
	public void onForward() {

	}
	public void onLocated() {

	}
	public void onMoving() {

	}
}
