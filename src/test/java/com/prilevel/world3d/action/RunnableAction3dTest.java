/*
 * Tests actions on a model instance, driven only by act calls with fixed time steps: a run action
 * after a delay in a sequence fires exactly once, and a curve move shifts the instance's
 * translation toward a one-point path.
 */
package com.prilevel.world3d.action;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;

import org.junit.Test;

import com.badlogic.gdx.graphics.g3d.Model;
import com.badlogic.gdx.math.Vector3;
import com.prilevel.world3d.SPModelInstance;

/** The runnable that ends an enemy's or a car's action sequence, and a car's drive along its path. */
public class RunnableAction3dTest {

	@Test
	public void runsOnceAtTheEndOfASequence() {
		SPModelInstance enemy = new SPModelInstance(new Model());
		// A one-element array lets the anonymous Runnable change the count, because a captured
		// local must stay final.
		final int[] runs = { 0 };
		enemy.addAction3d(Actions3d.sequence(Actions3d.delay(1), Actions3d.run(new Runnable() {
			public void run() {
				runs[0]++;
			}
		})));
		enemy.act(0.6f);
		enemy.act(0.6f);
		assertEquals(0, runs[0]);
		for (int i = 0; i < 5; i++)
			enemy.act(0.6f);
		assertEquals(1, runs[0]);
	}

	@Test
	public void aCarDrivesItsPathAtTheGivenSpeed() {
		SPModelInstance car = new SPModelInstance(new Model());
		ArrayList<Vector3> path = new ArrayList<Vector3>();
		path.add(new Vector3(0, 0, 100));
		car.addAction3d(Actions3d.moveCurve(path, 30));
		car.act(0.1f);
		car.act(0.1f);
		// The 1e-4 tolerance absorbs float rounding in the translation.
		assertEquals(3f, car.transform.getTranslation(new Vector3()).z, 1e-4f);
	}
}
