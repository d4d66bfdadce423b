package com.xs.start;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.CharBuffer;
import java.nio.DoubleBuffer;
import java.nio.FloatBuffer;
import java.nio.IntBuffer;
import java.nio.LongBuffer;
import java.nio.ShortBuffer;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import com.badlogic.gdx.utils.BufferUtils;

/** Stands in for the native bodies of libGDX 0.9.9's BufferUtils (its memcpy, malloc and free), in Java. As in the natives,
 * the float[] copy counts floats and addresses the destination from its start, not from its position; element data is laid
 * out in the machine's byte order. */
@Implements(BufferUtils.class)
public class ShadowBufferUtils {
	/**
	 * Does nothing here, unlike libGDX, whose native frees the buffer's memory at once; this
	 * buffer is left to the garbage collector.
	 */
	@Implementation
	protected static void freeMemory (ByteBuffer buffer) {
	}

	@Implementation
	protected static ByteBuffer newDisposableByteBuffer (int numBytes) {
		return ByteBuffer.allocateDirect(numBytes);
	}

	@Implementation
	protected static void copyJni (float[] src, Buffer dst, int numFloats, int offset) {
		copy(FloatBuffer.wrap(src), offset << 2, dst, 0, numFloats << 2);
	}

	/** memcpy(dst + dstOffset, src + srcOffset, numBytes), through a byte array in the machine's order. */
	private static void copy (Buffer src, int srcOffset, Buffer dst, int dstOffset, int numBytes) {
		ByteBuffer bytes = ByteBuffer.allocate(numBytes).order(ByteOrder.nativeOrder());
		put(view(bytes, src), window(src, srcOffset, numBytes));
		bytes.clear();
		put(window(dst, dstOffset, numBytes), view(bytes, dst));
	}

	/** The part of b that starts byteOffset bytes from its start and is numBytes long. */
	private static Buffer window (Buffer b, int byteOffset, int numBytes) {
		int size = size(b);
		Buffer w = duplicate(b);
		w.clear();
		w.position(byteOffset / size);
		w.limit(byteOffset / size + numBytes / size);
		return w;
	}

	private static int size (Buffer b) {
		if (b instanceof ByteBuffer) return 1;
		if (b instanceof ShortBuffer || b instanceof CharBuffer) return 2;
		if (b instanceof IntBuffer || b instanceof FloatBuffer) return 4;
		return 8;
	}

	private static Buffer duplicate (Buffer b) {
		if (b instanceof ByteBuffer) return ((ByteBuffer)b).duplicate();
		if (b instanceof ShortBuffer) return ((ShortBuffer)b).duplicate();
		if (b instanceof CharBuffer) return ((CharBuffer)b).duplicate();
		if (b instanceof IntBuffer) return ((IntBuffer)b).duplicate();
		if (b instanceof FloatBuffer) return ((FloatBuffer)b).duplicate();
		if (b instanceof LongBuffer) return ((LongBuffer)b).duplicate();
		return ((DoubleBuffer)b).duplicate();
	}

	/** bytes seen as elements of the kind that like holds. */
	private static Buffer view (ByteBuffer bytes, Buffer like) {
		if (like instanceof ByteBuffer) return bytes;
		if (like instanceof ShortBuffer) return bytes.asShortBuffer();
		if (like instanceof CharBuffer) return bytes.asCharBuffer();
		if (like instanceof IntBuffer) return bytes.asIntBuffer();
		if (like instanceof FloatBuffer) return bytes.asFloatBuffer();
		if (like instanceof LongBuffer) return bytes.asLongBuffer();
		return bytes.asDoubleBuffer();
	}

	/** Puts src's remaining elements into dst; both are of one kind. */
	private static void put (Buffer dst, Buffer src) {
		if (dst instanceof ByteBuffer) ((ByteBuffer)dst).put((ByteBuffer)src);
		else if (dst instanceof ShortBuffer) ((ShortBuffer)dst).put((ShortBuffer)src);
		else if (dst instanceof CharBuffer) ((CharBuffer)dst).put((CharBuffer)src);
		else if (dst instanceof IntBuffer) ((IntBuffer)dst).put((IntBuffer)src);
		else if (dst instanceof FloatBuffer) ((FloatBuffer)dst).put((FloatBuffer)src);
		else if (dst instanceof LongBuffer) ((LongBuffer)dst).put((LongBuffer)src);
		else ((DoubleBuffer)dst).put((DoubleBuffer)src);
	}
}
