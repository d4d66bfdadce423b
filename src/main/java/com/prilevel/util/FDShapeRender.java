package com.prilevel.util;

import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Matrix4;

/**
 * Filled shapes for the 2d overlays (RenderBackLayer), drawn through libGDX's ShapeRenderer.
 */
public class FDShapeRender {
	public enum ShapeType {
		FilledRectangle, FilledCircle
	}

	ShapeRenderer renderer;

	/** maxVertices is how many vertices one batch holds; a filled rectangle takes 6. */
	public FDShapeRender(int maxVertices) {
		// A shape that does not fit in the space left makes ShapeRenderer flush the batch.
		renderer = new ShapeRenderer(maxVertices);
	}

	public void setProjectionMatrix(Matrix4 matrix) {
		renderer.setProjectionMatrix(matrix);
	}

	/** Both shape types are filled triangles. */
	public void begin(ShapeType type) {
		// type is ignored: every begin starts a filled batch, and each begin must be matched by
		// end before the next.
		renderer.begin(ShapeRenderer.ShapeType.Filled);
	}

	public void setColor(float r, float g, float b, float a) {
		renderer.setColor(r, g, b, a);
	}

	public void filledRect(float x, float y, float width, float height) {
		renderer.rect(x, y, width, height);
	}

	/**
	 * Centre at x,y. style is not used: the circle is always drawn whole.
	 */
	public void filledCircle(float x, float y, float radius, int segments, int style) {
		// A filled circle takes three vertices per segment.
		renderer.circle(x, y, radius, segments);
	}

	public void end() {
		renderer.end();
	}

	public void dispose() {
		// Call only after the last end().
		renderer.dispose();
	}
}
