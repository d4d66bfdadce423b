package com.xs.start;

import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import com.badlogic.gdx.utils.async.AsyncExecutor;
import com.badlogic.gdx.utils.async.AsyncResult;
import com.badlogic.gdx.utils.async.AsyncTask;

/** Stands in for the device's timing of libGDX's loader thread (AsyncExecutor, which the AssetManager loads on): each task runs
 * at once on the thread that submits it, as on a device whose loader thread is always done by the next frame, so that
 * loading takes the same frames on every run. */
@Implements(AsyncExecutor.class)
public class ShadowAsyncExecutor {
	@Implementation
	public <T> AsyncResult<T> submit (AsyncTask<T> task) {
		FutureTask<T> future = new FutureTask<T>(task::call);
		future.run();
		return ReflectionHelpers.callConstructor(AsyncResult.class, ClassParameter.from(Future.class, future));
	}
}
