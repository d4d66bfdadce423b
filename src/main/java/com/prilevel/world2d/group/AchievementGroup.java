/*
 * Vertical list of achievement rows placed inside a scroll pane, with every row sharing one region
 * set and the owning panel.
 */
package com.prilevel.world2d.group;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.prilevel.resource.Resource2d;
import com.prilevel.world2d.Achievement;
import com.prilevel.world2d.COwner;
import com.xs.common.CGroup;

public class AchievementGroup extends CGroup {
	float cellWidth = 600;
	float cellHeight = 112;
	float spanY = 10;

	public String resourcePrefix = "ach/";

	Achievement[] achs;
	AchievementWidget[] achWidgets;
	AchievementPanel achPanel;

	public AchievementGroup(Achievement[] achs, AchievementPanel achPanel) {
		this.achPanel = achPanel;
		this.achs = achs;
		achWidgets = new AchievementWidget[achs.length];
		initUIs();
		initStates();
	}

	/**
	 * Offset of row index from the top of the list. For example, index 2 gives 5 + 2*122 = 249,
	 * which matches ScrollPane's top-based scrollY.
	 */
	public float getLocY(int index) {
		return 5 + index * (cellHeight + spanY);
	}

	public void initStates() {

	}

	@Override
	public void initUIs() {
		TextureRegion[] achRegions = new TextureRegion[9];
		achRegions[0] = Resource2d.getTextureRegion(getResourcePath(resourcePrefix, "cbg"));
		achRegions[1] = Resource2d.getTextureRegion(getResourcePath(resourcePrefix, "star"));
		achRegions[2] = Resource2d.getTextureRegion(getResourcePath(resourcePrefix, "box"));
		achRegions[3] = Resource2d.getTextureRegion(getResourcePath(resourcePrefix, "cash"));
		achRegions[4] = Resource2d.getTextureRegion(getResourcePath(resourcePrefix, "shadePiece"));
		achRegions[5] = Resource2d.getTextureRegion(getResourcePath(resourcePrefix, "pr"));
		achRegions[6] = Resource2d.getTextureRegion(getResourcePath(resourcePrefix, "collectbonus"));
		// Rows are built bottom-up: the last achievement sits at y 0 and index 0 sits at the top,
		// so with 3 rows the y values are 244, 122 and 0 for indexes 0, 1 and 2. Slots 7 and 8 of
		// the region array stay null.
		int index = achs.length;
		for (int i = index - 1; i >= 0; i--) {
			float y = (index - i - 1) * (cellHeight + spanY);
			achWidgets[i] = new AchievementWidget(0, y, cellWidth, cellHeight, achs[i], achRegions, achPanel);
			addActor(achWidgets[i]);
		}
		this.setWidth(cellWidth);
		this.setHeight(5 + index * (cellHeight + spanY));
	}

	public void updateUI(COwner owner) {
		for (AchievementWidget achw : achWidgets) {
			achw.updateUI(owner);
		}
	}
}
