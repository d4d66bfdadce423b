/*
 * Draws a level card background at its origin with the centred text "test matrix". On construction
 * it also builds a perspective camera and keeps that camera's combined matrix. The matrix is not
 * used by draw.
 */
package com.prilevel.test;

import com.badlogic.gdx.graphics.PerspectiveCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Matrix4;
import com.prilevel.resource.Resource2d;
import com.prilevel.util.DrawStringUtil;
import com.xs.common.CGroup;

public class LevelCard extends CGroup {
	TextureRegion bg;
	PerspectiveCamera testCamera;
	Matrix4 oldMatrix4 = new Matrix4();
	Matrix4 curMatrix4 = new Matrix4();
	Matrix4 proMatrix4 = new Matrix4();
	Matrix4 testProMatrix4 = new Matrix4();

	public LevelCard(float x, float y, float width, float height) {
		super(x, y, width, height);
		initUIs();
		initStates();
		test();
	}

	@Override
	public void draw(SpriteBatch batch, float delta) {
		// Only the background and text are drawn; super.draw is not called, so no child actors
		// would render.
		batch.draw(bg, 0, 0);

		DrawStringUtil.drawString_mid(Resource2d.font.getFont(), batch, 0, 0, getWidth(), getHeight(), "test matrix");
	}

	@Override
	public void initStates() {

	}

	@Override
	public void initUIs() {
		bg = Resource2d.getTextureRegion("levelpick/xuanguan_btn");
	}

	public void test() {
		// This local camera is separate from the testCamera field; after this method only its
		// combined matrix is kept.
		PerspectiveCamera testCamera = new PerspectiveCamera(60f, 800f, 480f);
		// The camera is placed over the centre of an 800 by 480 view at z 380, looking down
		// negative z. The near plane at 307 and far plane at 500 bracket z 0.
		testCamera.position.set(400f, 240f, 380f);
		testCamera.near = 307f;
		testCamera.far = 500f;
		testCamera.direction.set(0, 0, -1f);
		testCamera.update();
		// The field now refers to the camera's own combined matrix object, replacing the Matrix4
		// created at declaration.
		testProMatrix4 = testCamera.combined;
	}
}
