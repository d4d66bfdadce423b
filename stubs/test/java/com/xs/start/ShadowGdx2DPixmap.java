package com.xs.start;

import java.awt.image.BufferedImage;
import java.awt.image.ColorModel;
import java.awt.image.IndexColorModel;
import java.awt.image.Raster;
import java.awt.color.ColorSpace;
import java.io.ByteArrayInputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import javax.imageio.ImageIO;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import com.badlogic.gdx.graphics.g2d.Gdx2DPixmap;

/** Stands in for the native bodies of libGDX 0.9.9's Gdx2DPixmap (its gdx2d C library), in Java: images are decoded with
 * javax.imageio, and pixels live in a direct ByteBuffer in the gdx2d layout of each format (alpha; luminance and alpha; RGB888;
 * RGBA8888; RGB565 and RGBA4444 as 16-bit words in the machine's order). Colors in and out are RGBA8888 ints. The long
 * handle that libGDX keeps is a key into a table of these pixmaps. */
@Implements(Gdx2DPixmap.class)
public class ShadowGdx2DPixmap {
	static final int ALPHA = 1, LUMINANCE_ALPHA = 2, RGB888 = 3, RGBA8888 = 4, RGB565 = 5, RGBA4444 = 6;
	static final Map<Long, Pix> pixmaps = new ConcurrentHashMap<Long, Pix>();
	static final AtomicLong handles = new AtomicLong();
	static volatile boolean blend = true, linear = true;
	static volatile String failure = "";

	static class Pix {
		final int width, height, format, bpp;
		final ByteBuffer pixels;

		Pix (int width, int height, int format) {
			this.width = width;
			this.height = height;
			this.format = format;
			bpp = format <= RGBA8888 ? format : 2;
			pixels = ByteBuffer.allocateDirect(width * height * bpp).order(ByteOrder.nativeOrder());
		}

		int get (int x, int y) {
			int i = (y * width + x) * bpp;
			switch (format) {
			case ALPHA:
				return 0xffffff00 | (pixels.get(i) & 0xff);
			case LUMINANCE_ALPHA: {
				int l = pixels.get(i) & 0xff;
				return l << 24 | l << 16 | l << 8 | (pixels.get(i + 1) & 0xff);
			}
			case RGB888:
				return (pixels.get(i) & 0xff) << 24 | (pixels.get(i + 1) & 0xff) << 16 | (pixels.get(i + 2) & 0xff) << 8 | 0xff;
			case RGBA8888:
				return (pixels.get(i) & 0xff) << 24 | (pixels.get(i + 1) & 0xff) << 16 | (pixels.get(i + 2) & 0xff) << 8
					| (pixels.get(i + 3) & 0xff);
			case RGB565: {
				int v = pixels.getShort(i) & 0xffff;
				return expand(v >>> 11, 5) << 24 | expand(v >>> 5 & 0x3f, 6) << 16 | expand(v & 0x1f, 5) << 8 | 0xff;
			}
			default: {
				int v = pixels.getShort(i) & 0xffff;
				return expand(v >>> 12, 4) << 24 | expand(v >>> 8 & 0xf, 4) << 16 | expand(v >>> 4 & 0xf, 4) << 8 | expand(v & 0xf, 4);
			}
			}
		}

		void put (int x, int y, int c) {
			int i = (y * width + x) * bpp;
			int r = c >>> 24, g = c >>> 16 & 0xff, b = c >>> 8 & 0xff, a = c & 0xff;
			switch (format) {
			case ALPHA:
				pixels.put(i, (byte)a);
				break;
			case LUMINANCE_ALPHA:
				pixels.put(i, (byte)((r * 2126 + g * 7152 + b * 722) / 10000));
				pixels.put(i + 1, (byte)a);
				break;
			case RGB888:
			case RGBA8888:
				pixels.put(i, (byte)r);
				pixels.put(i + 1, (byte)g);
				pixels.put(i + 2, (byte)b);
				if (format == RGBA8888) pixels.put(i + 3, (byte)a);
				break;
			case RGB565:
				pixels.putShort(i, (short)((r >>> 3) << 11 | (g >>> 2) << 5 | b >>> 3));
				break;
			default:
				pixels.putShort(i, (short)((r >>> 4) << 12 | (g >>> 4) << 8 | (b >>> 4) << 4 | a >>> 4));
			}
		}

		/** Sets a pixel inside the pixmap, blending src over when blending is on. */
		void plot (int x, int y, int c) {
			if (x < 0 || y < 0 || x >= width || y >= height) return;
			put(x, y, blend ? over(c, get(x, y)) : c);
		}
	}

	static int expand (int v, int bits) {
		return v * 255 / ((1 << bits) - 1);
	}

	/** src over dst, for RGBA8888 colors. */
	static int over (int src, int dst) {
		int sa = src & 0xff;
		if (sa == 255) return src;
		int da = dst & 0xff;
		int a = sa + da * (255 - sa) / 255;
		if (a == 0) return 0;
		int out = a;
		for (int shift = 8; shift <= 24; shift += 8) {
			int s = src >>> shift & 0xff, d = dst >>> shift & 0xff;
			out |= ((s * sa + d * da * (255 - sa) / 255) / a) << shift;
		}
		return out;
	}

	static ByteBuffer register (long[] nativeData, Pix p) {
		long handle = handles.incrementAndGet();
		pixmaps.put(handle, p);
		nativeData[0] = handle;
		nativeData[1] = p.width;
		nativeData[2] = p.height;
		nativeData[3] = p.format;
		return p.pixels;
	}

	@Implementation
	protected static ByteBuffer load (long[] nativeData, byte[] buffer, int offset, int len, int requestedFormat) {
		BufferedImage image;
		try {
			image = ImageIO.read(new ByteArrayInputStream(buffer, offset, len));
		} catch (Exception e) {
			image = null;
		}
		if (image == null) {
			failure = "unknown image format";
			return null;
		}
		ColorModel cm = image.getColorModel();
		boolean gray = !(cm instanceof IndexColorModel) && cm.getColorSpace().getType() == ColorSpace.TYPE_GRAY;
		int format = Math.min(cm.getNumComponents(), RGBA8888);
		int w = image.getWidth(), h = image.getHeight();
		Pix p = new Pix(w, h, format);
		Raster raster = image.getRaster();
		int max = (1 << cm.getComponentSize(0)) - 1;
		for (int y = 0; y < h; y++)
			for (int x = 0; x < w; x++) {
				int c;
				if (gray) {
					// gray samples are read as they are; getRGB would apply a gamma curve to them
					int l = raster.getSample(x, y, 0) * 255 / max;
					int a = format == LUMINANCE_ALPHA ? raster.getSample(x, y, 1) * 255 / max : l;
					c = l << 24 | l << 16 | l << 8 | a;
				} else {
					int argb = image.getRGB(x, y);
					c = argb << 8 | argb >>> 24;
				}
				p.put(x, y, c);
			}
		if (requestedFormat != 0 && requestedFormat != format) {
			Pix q = new Pix(w, h, requestedFormat);
			for (int y = 0; y < h; y++)
				for (int x = 0; x < w; x++)
					q.put(x, y, p.get(x, y));
			p = q;
		}
		return register(nativeData, p);
	}

	@Implementation
	protected static ByteBuffer newPixmap (long[] nativeData, int width, int height, int format) {
		return register(nativeData, new Pix(width, height, format));
	}

	@Implementation
	protected static void free (long pixmap) {
		// Unlike libGDX's native free, which releases the pixel memory at once, this only drops
		// the handle from the table; the direct buffer goes when the garbage collector reclaims
		// it.
		pixmaps.remove(pixmap);
	}

	@Implementation
	protected static void clear (long pixmap, int color) {
		Pix p = pixmaps.get(pixmap);
		for (int y = 0; y < p.height; y++)
			for (int x = 0; x < p.width; x++)
				p.put(x, y, color);
	}

	/** Copies (and scales, nearest or bilinear) a rectangle of src onto a rectangle of dst, blending when blending is on. */
	@Implementation
	protected static void drawPixmap (long src, long dst, int srcX, int srcY, int srcWidth, int srcHeight, int dstX, int dstY,
		int dstWidth, int dstHeight) {
		Pix s = pixmaps.get(src), d = pixmaps.get(dst);
		if (srcWidth <= 0 || srcHeight <= 0 || dstWidth <= 0 || dstHeight <= 0) return;
		boolean same = srcWidth == dstWidth && srcHeight == dstHeight;
		float sx = srcWidth / (float)dstWidth, sy = srcHeight / (float)dstHeight;
		for (int j = 0; j < dstHeight; j++)
			for (int i = 0; i < dstWidth; i++) {
				int color;
				if (same || !linear) {
					int x = srcX + (same ? i : (int)(i * sx)), y = srcY + (same ? j : (int)(j * sy));
					if (x < 0 || y < 0 || x >= s.width || y >= s.height) continue;
					color = s.get(x, y);
				} else {
					color = bilinear(s, srcX, srcY, srcWidth, srcHeight, srcX + (i + 0.5f) * sx - 0.5f, srcY + (j + 0.5f) * sy - 0.5f);
				}
				d.plot(dstX + i, dstY + j, color);
			}
	}

	/** The colour at (fx, fy), interpolated between the four nearest pixels of the source rectangle. */
	private static int bilinear (Pix s, int rx, int ry, int rw, int rh, float fx, float fy) {
		int maxX = Math.min(s.width, rx + rw) - 1, maxY = Math.min(s.height, ry + rh) - 1;
		fx = Math.max(Math.max(rx, 0), Math.min(maxX, fx));
		fy = Math.max(Math.max(ry, 0), Math.min(maxY, fy));
		int x0 = (int)fx, y0 = (int)fy, x1 = Math.min(x0 + 1, maxX), y1 = Math.min(y0 + 1, maxY);
		float tx = fx - x0, ty = fy - y0;
		int c00 = s.get(x0, y0), c10 = s.get(x1, y0), c01 = s.get(x0, y1), c11 = s.get(x1, y1);
		int out = 0;
		for (int shift = 0; shift <= 24; shift += 8) {
			float top = (c00 >>> shift & 0xff) * (1 - tx) + (c10 >>> shift & 0xff) * tx;
			float bottom = (c01 >>> shift & 0xff) * (1 - tx) + (c11 >>> shift & 0xff) * tx;
			out |= Math.round(top * (1 - ty) + bottom * ty) << shift;
		}
		return out;
	}

	@Implementation
	public static void setBlend (int blend) {
		ShadowGdx2DPixmap.blend = blend != 0;
	}

	@Implementation
	public static void setScale (int scale) {
		linear = scale != 0;
	}

	@Implementation
	public static String getFailureReason () {
		return failure;
	}
}
