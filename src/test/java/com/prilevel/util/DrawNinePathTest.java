package com.prilevel.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The ring progress (CircularProgress) draws each quadrant as a pie sector of one quad. */
public class DrawNinePathTest {

	// The quarter region used by CircularProgress: u 0.5..1, v 0 (top)..0.5.
	float[] sector(float angle0, float angle1, float rotation) {
		float[] v = new float[20];
		assertTrue(DrawNinePath.sectorVertices(0.5f, 0, 1, 0.5f, 100, 50, 20, 20, angle0, angle1, rotation, 7, v));
		return v;
	}

	@Test
	public void upSectorRunsClockwiseFromTwelveOClock() {
		float t = (float) Math.tan(Math.toRadians(30));
		// Centre, 12 o'clock, the top-right corner, then the edge point at 60 degrees.
		assertArrayEquals(new float[] { 100, 50, 7, 0.5f, 0.5f, 100, 70, 7, 0.5f, 0, 120, 70, 7, 1, 0, 120, 50 + 20 * t, 7, 1, 0.5f - 0.5f * t },
				sector(0, 60, 0), 2e-3f);
		// Turned -90 degrees the same sector is the next quadrant clockwise: 3 o'clock downwards.
		float[] turned = sector(0, 60, -90);
		assertArrayEquals(new float[] { 100, 50, 120, 50, 120, 30, 100 + 20 * t, 30 },
				new float[] { turned[0], turned[1], turned[5], turned[6], turned[10], turned[11], turned[15], turned[16] }, 2e-3f);
	}

	@Test
	public void sectorBeforeTheDiagonalSkipsTheCorner() {
		float t = (float) Math.tan(Math.toRadians(30));
		// From 0 to 30 degrees the third point repeats the last one.
		float[] v = sector(0, 30, 0);
		assertArrayEquals(new float[] { 100 + 20 * t, 70, 100 + 20 * t, 70 }, new float[] { v[10], v[11], v[15], v[16] }, 2e-3f);
		assertFalse(DrawNinePath.sectorVertices(0.5f, 0, 1, 0.5f, 100, 50, 20, 20, 90, 90, 0, 7, new float[20]));
	}
}
