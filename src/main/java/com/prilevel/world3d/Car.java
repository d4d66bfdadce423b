/*
 * Builds a vehicle model instance whose collision boxes come from a fixed string table chosen by
 * type, and which can drive a path in a loop. createObbs parses the chosen table into oriented
 * boxes. setMovePath queues an action sequence that ends in moveEndRunnable, which calls
 * setMovePath again, so a car with a path drives it lap after lap. update refreshes the boxes each
 * frame only for non-static cars, and reset restarts the lap loop from the stored path.
 */
package com.prilevel.world3d;

import com.badlogic.gdx.graphics.g3d.Model;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Vector3;
import com.prilevel.level.InstanceInf;
import com.prilevel.resource.AudioProcess;
import com.prilevel.util.CollisionRecord;
import com.prilevel.util.Math3d;
import com.prilevel.util.ObjectRenderOBB;
import com.prilevel.world2d.Army;
import com.prilevel.world3d.action.Actions3d;

import java.util.ArrayList;

public class Car extends SPModelInstance {

	/**
	 * Selects ObbInfs_car or ObbInfs_taix in createObbs; type must be one of these two, or no
	 * table is picked.
	 */
	public static final int type_car = 0;
	public static final int type_taix = 1;
	/**
	 * Private copy of the path, replayed on reset and at the end of each lap.
	 */
	ArrayList<Vector3> movePath = new ArrayList<Vector3>();

	public final static int DirLeft = 1;
	public final static int DirRight = 2;
	public final static int DirStatic = 0;
	public int moveDir = DirStatic;
	int type = type_car;

	public Car(Model model) {
		super(model);
		createObbs();
	}

	/**
	 * 每个锁的参数字符： px,py,pz,rx,ry,rz,width,height,length;
	 */
	static String ObbInfs_car[] = new String[] { "0.0,1.8171124,-0.67283607,0,0,0,4.753928,3.634225,11.982023",
			"0.0,1.088,-0.567,0.0,0.0,0.0,3.929,1.987,10.486", "0.0,2.826,0.268,0.0,0.0,0.0,3.499,1.257,2.824",
			"0.0,2.239,2.915,19.052,0.0,0.0,3.499,1.485,3.137",
			"0.0,2.216,-2.148,-23.289,0.0,0.0,3.499,1.488,2.842", };
	static String ObbInfs_taix[] = new String[] { "0.0,1.8487976,-0.6728360,0,0,0,4.753928,3.634225,11.982023",
			"0.0,1.132,-0.49,0.0,0.0,0.0,3.929,1.796,11.395", "0.0,2.623,0.574,0.0,0.0,0.0,3.499,1.257,3.001",
			"0.0,2.033,2.379,39.461,0.0,0.0,3.499,1.485,2.002",
			"0.0,1.964,-1.342,-30.367,0.0,0.0,3.499,1.796,2.028", };

	public Car(Model model, Vector3 position, Vector3 rotate, Vector3 scale, boolean isStatic) {
		super(model, position, rotate, scale, new Vector3(0, 0, -1), isStatic);
	}

	public Car(Model model, Vector3 position, Vector3 rotate, Vector3 scale, boolean isStatic, int moveDir) {
		super(model, position, rotate, scale, new Vector3(0, 0, -1), isStatic);
		this.moveDir = moveDir;
	}

	public Car(Model model, String s) {
		super(model);
	}

	/**
	 * type is assigned before createObbs so that the matching box table is used; the
	 * position-based and string constructors create no boxes at all.
	 */
	public Car(Model model, InstanceInf ii, int type) {
		super(model, ii.translation, ii.rotate, ii.scale, new Vector3(0, 0, -1), false);
		if (ii.movePath.size() > 0) {
			// Copied so that the lap loop keeps its own list, apart from the InstanceInf's list.
			movePath = new ArrayList<Vector3>(ii.movePath);
			setMovePath(ii.movePath);
			isStatic = false;
		}
		this.type = type;
		createObbs();
		breakDown = false;
	}

	private void createObbs() {
		/**
		 * 每个锁的参数字符： px,py,pz,rx,ry,rz,width,height,length;
		 */
		String ObbInfs[] = null;

		Vector3 translate = new Vector3();
		Vector3 dim = new Vector3();
		Vector3 rotate = new Vector3();
		switch (type) {
		case type_car:
			ObbInfs = ObbInfs_car;
			break;
		case type_taix:
			ObbInfs = ObbInfs_taix;
			break;
		}
		// Each string gives nine comma-separated numbers: position, rotation and three sizes. The
		// sizes are halved before the matrix is built.
		for (int i = 0; i < ObbInfs.length; i++) {
			String[] inf = ObbInfs[i].split(",");
			translate.set(Float.parseFloat(inf[0]), Float.parseFloat(inf[1]), Float.parseFloat(inf[2]));
			rotate.set(Float.parseFloat(inf[3]), Float.parseFloat(inf[4]), Float.parseFloat(inf[5]));
			dim.set(Float.parseFloat(inf[6]), Float.parseFloat(inf[7]), Float.parseFloat(inf[8]));
			dim.scl(0.5f);
			Matrix4 transform = Math3d.generateMatrix4(translate, rotate, dim);
			renderObb = new ObjectRenderOBB(this);
			renderObb.init(transform);
			renderObb.debug(debugInstances);
			renderObbs.add(renderObb);
			// Static cars do not move, so their boxes are placed once here and update skips them
			// afterwards.
			if (isStatic)
				renderObb.update();
		}
	}

	/**
	 * MathUtils.random with int bounds returns a whole number from 5 to 10 inclusive, so each
	 * lap's pause is 5, 6, 7, 8, 9 or 10.
	 */
	private float getRandomDelayTime() {
		return MathUtils.random(5, 10);
	}

	@Override
	public void onBreakDown(World3d world, Army from, CollisionRecord record, float distance) {
		super.onBreakDown(world, from, record, distance);
		AudioProcess.playSound("data/audio/hitmetal.ogg", 1.0f);
	}

	@Override
	public void reset() {
		super.reset();
		// Restarts the lap loop from the stored copy after the base reset.
		if (movePath.size() > 0)
			setMovePath(movePath);
	}

	@Override
	public void update(float dt) {
		super.update(dt);
		if (isStatic)
			return;
		for (int i = 0; i < renderObbs.size(); i++) {
			renderObbs.get(i).update();
		}
	}

	/**
	 * Runs at the end of each lap and calls initMatrix4 first. While movePath is non-empty it then
	 * calls setMovePath again, so the path repeats with no end.
	 */
	Runnable moveEndRunnable = new Runnable() {

		@Override
		public void run() {
			initMatrix4();
			if (movePath.size() > 0)
				setMovePath(movePath);
		}
	};

	public void setMovePath(ArrayList<Vector3> movePath) {
		// One lap: follow the curve at 30 units a second, wait the random pause, then moveEndRunnable
		// queues the next lap.
		addAction3d(Actions3d.sequence(Actions3d.moveCurve(movePath, 30), Actions3d.delay(getRandomDelayTime()),
				Actions3d.run(moveEndRunnable)));
	}
}
