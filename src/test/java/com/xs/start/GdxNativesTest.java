package com.xs.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.badlogic.gdx.graphics.Mesh;
import com.badlogic.gdx.graphics.PerspectiveCamera;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.VertexAttribute;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.math.collision.BoundingBox;

/** libGDX's own API on the Java bodies of its natives (stubs/test/java/com/xs/start): camera and picking math (Matrix4), mesh
 * vertex data (BufferUtils), image decoding and drawing (Gdx2DPixmap). */
@RunWith(RobolectricTestRunner.class)
public class GdxNativesTest {
	@Test
	public void cameraProjectsUnprojectsAndCulls () {
		PerspectiveCamera cam = new PerspectiveCamera(67, 800, 480);
		cam.position.set(3, 2, 10);
		cam.lookAt(0, 0, 0);
		cam.near = 1;
		cam.far = 100;
		cam.update(); // combined = projection * view, its inverse, and the frustum's corners

		Vector3 v = new Vector3(0, 0, 0);
		cam.project(v, 0, 0, 800, 480);
		assertEquals(400, v.x, 0.01f);
		assertEquals(240, v.y, 0.01f);

		Vector3 p = new Vector3(1, 2, -3).prj(cam.combined).prj(cam.invProjectionView); // there and back, as picking does
		assertTrue(p.toString(), p.epsilonEquals(1, 2, -3, 0.001f));

		assertTrue(cam.frustum.pointInFrustum(new Vector3(0, 0, 0)));
		assertFalse(cam.frustum.pointInFrustum(new Vector3(6, 4, 20))); // behind the camera
	}

	@Test
	public void meshKeepsTheVerticesItIsGiven () {
		Mesh mesh = new Mesh(false, 3, 0, VertexAttribute.Position());
		mesh.setVertices(new float[] {9, 9, 9, -1, 2, 3, 4, -5, 6, 0, 0, -7}, 3, 9); // the first vertex is left out
		BoundingBox box = mesh.calculateBoundingBox();
		assertEquals(new Vector3(-1, -5, -7), box.min);
		assertEquals(new Vector3(4, 2, 6), box.max);
	}

	@Test
	public void pixmapDecodesPngAndDraws () throws Exception {
		BufferedImage image = new BufferedImage(2, 1, BufferedImage.TYPE_INT_ARGB);
		image.setRGB(0, 0, 0xffff0000);
		image.setRGB(1, 0, 0x800000ff); // half transparent blue
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		ImageIO.write(image, "png", png);
		Pixmap src = new Pixmap(png.toByteArray(), 0, png.size());
		assertEquals(Pixmap.Format.RGBA8888, src.getFormat());
		assertEquals(0xff0000ff, src.getPixel(0, 0));

		Pixmap dst = new Pixmap(4, 2, Pixmap.Format.RGB888);
		dst.setColor(1, 1, 1, 1);
		dst.fill();
		Pixmap.setFilter(Pixmap.Filter.NearestNeighbour);
		dst.drawPixmap(src, 0, 0, 2, 1, 0, 0, 4, 2); // scaled twice over, blended onto white
		assertEquals(0xff0000ff, dst.getPixel(1, 1));
		assertEquals(0x7f7fffff, dst.getPixel(3, 0));

		BufferedImage gray = new BufferedImage(1, 1, BufferedImage.TYPE_BYTE_GRAY);
		gray.getRaster().setSample(0, 0, 0, 100);
		png.reset();
		ImageIO.write(gray, "png", png);
		Pixmap alpha = new Pixmap(png.toByteArray(), 0, png.size());
		assertEquals(Pixmap.Format.Alpha, alpha.getFormat());
		assertEquals(0xffffff00 | 100, alpha.getPixel(0, 0));
	}
}
