package com.prilevel.world3d.action;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import com.badlogic.gdx.graphics.g3d.Model;
import com.prilevel.world3d.SPModelInstance;

/** The runnable that ends an enemy's or a car's action sequence. */
public class RunnableAction3dTest {

	@Test
	public void runsOnceAtTheEndOfASequence() {
		SPModelInstance enemy = new SPModelInstance(new Model());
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
	public void aCarKeepsLappingWhenItsRunnableQueuesTheNextLap() {
		final SPModelInstance car = new SPModelInstance(new Model());
		final int[] laps = { 0 };
		Runnable lapEnd = new Runnable() {
			public void run() {
				laps[0]++;
				car.addAction3d(Actions3d.sequence(Actions3d.delay(1), Actions3d.run(this)));
			}
		};
		car.addAction3d(Actions3d.sequence(Actions3d.delay(1), Actions3d.run(lapEnd)));
		// The first lap ends on the third act; each next lap starts in the act that ended the one
		// before, so it ends two acts later, with actions taken back from the pools.
		for (int i = 0; i < 15; i++)
			car.act(0.5f);
		assertEquals(7, laps[0]);
	}
}
