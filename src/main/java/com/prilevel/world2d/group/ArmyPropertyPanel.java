/*
 * An empty 800 by 480 group that holds an army and a screen; it creates no actors.
 */
package com.prilevel.world2d.group;

import com.prilevel.world2d.Army;
import com.xs.common.CGroup;
import com.xs.common.CScreen;

public class ArmyPropertyPanel extends CGroup {
	Army army;
	CScreen screen;
	public ArmyPropertyPanel(Army army,CScreen screen) {
		super(0,0,800,480);
		this.army = army;
		this.screen = screen;
		initUIs();
		initStates();
	}

	@Override
	public void initStates() {

	}

	@Override
	public void initUIs() {
	}

}
