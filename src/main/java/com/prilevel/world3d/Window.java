/*
 * A window pane that starts unbroken and, when broken, passes the collision record and dt on to
 * world3d.windowOnBreakDown.
 */
package com.prilevel.world3d;

import com.badlogic.gdx.graphics.g3d.Model;
import com.prilevel.util.CollisionRecord;
import com.prilevel.world2d.Army;

public class Window extends SPModelInstance{

	public Window(Model model) {
		super(model);
		breakDown = false;
	}
	
	@Override
	public void onBreakDown(World3d world3d,Army army,CollisionRecord record,float dt) {
		world3d.windowOnBreakDown(record, dt);
	}	
}
