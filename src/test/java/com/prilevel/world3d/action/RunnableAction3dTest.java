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
		// Three more seconds past the delay, the count stays 1: a finished sequence does not run
		// again.
		for (int i = 0; i < 5; i++)
			enemy.act(0.6f);
		assertEquals(1, runs[0]);
	}
}
