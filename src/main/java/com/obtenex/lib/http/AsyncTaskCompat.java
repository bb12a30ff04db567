/*
 * Runs AsyncTask work on a shared thread pool. A static block looks up executeOnExecutor by
 * reflection, and getExecutor lazily picks the platform THREAD_POOL_EXECUTOR or builds a fallback
 * pool. executeAsync must be called on the main thread and sets a flag that onPreExecute checks. A
 * task started with plain execute() therefore fails in onPreExecute.
 */
package com.obtenex.lib.http;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.os.Looper;
import android.util.Log;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

@SuppressLint({ "NewApi" })
public abstract class AsyncTaskCompat extends
		AsyncTask<String, Integer, String> {
	private static final Object sLock = new Object();
	private static volatile Executor sExecutor;
	// The fallback pool's queue holds at most 10 waiting tasks.
	private static final BlockingQueue<Runnable> sWorkQueue = new LinkedBlockingQueue(
			10);
	private static final ThreadFactory sThreadFactory = new NamedThreadFactory();
	private static Method sExecuteOnExecutorMethod;
	private boolean mExecuteCalled = false;

	// Looks up executeOnExecutor(Executor, Params...) by reflection
	static {
		Method[] methods = AsyncTask.class.getMethods();
		for (Method m : methods) {
			if ("executeOnExecutor".equals(m.getName())) {
				Class[] pType = m.getParameterTypes();
				// Only an overload taking an Executor and an array of parameters is accepted.
				if ((pType.length != 2) || (pType[0] != Executor.class)
						|| (!pType[1].isArray())) {
					continue;
				}
				sExecuteOnExecutorMethod = m;
				break;
			}
		}
	}

	private static Executor getThreadPoolExecutor() {
		try {
			Field f = AsyncTask.class.getField("THREAD_POOL_EXECUTOR");
			Object o = f.get(null);
			if (o == null) {
				return null;
			}
			if (!(o instanceof Executor)) {
				return null;
			}
			return (Executor) o;
		} catch (NoSuchFieldException e) {
		} catch (IllegalAccessException e) {
		}
		return null;
	}

	private static Executor getExecutor() {
		synchronized (sLock) {
			if (sExecutor == null) {
				Executor executor = getThreadPoolExecutor();
				// Without the platform executor, the fallback pool keeps 5 core threads and allows
				// up to 128. Idle extra threads stop after 1 second, and new threads come from the
				// named factory.
				if (executor == null)
					sExecutor = new ThreadPoolExecutor(5, 128, 1L,
							TimeUnit.SECONDS, sWorkQueue, sThreadFactory);
				else {
					sExecutor = executor;
				}
			}
		}
		return sExecutor;
	}

	public AsyncTaskCompat executeAsync() {
		if (Looper.myLooper() != Looper.getMainLooper()) {
			throw new IllegalStateException(
					"Calling this must from your main thread");
		}
		this.mExecuteCalled = true;
		try {
			if (sExecuteOnExecutorMethod != null) {
				// Passes null as the parameter array, so doInBackground receives null params.
				sExecuteOnExecutorMethod.invoke(this,
						new Object[] { getExecutor(), null });
				return this;
			}
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
		// Reached when the method was not found or the reflective call threw; the task then runs
		// through the default execute path.
		super.execute(new String[0]);
		return this;
	}

	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		Log.d("AsyncTaskCompat", "onPostExecute");
	}

	@Override
	protected void onProgressUpdate(Integer... values) {
		super.onProgressUpdate(values);
		Log.d("AsyncTaskCompat", "onProgressUpdate");
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		Log.d("AsyncTaskCompat", "onPreExecute");
		// Only executeAsync sets this flag before starting, so a task launched any other way fails
		// here.
		if (!this.mExecuteCalled)
			throw new RuntimeException(
					"please use asyncExcute() instead of execute()");
	}
}
