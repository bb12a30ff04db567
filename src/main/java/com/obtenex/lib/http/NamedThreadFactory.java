/*
 * Thread factory for the fallback pool that numbers threads from 1 upward, giving names ending
 * "#1", "#2" and so on.
 */
package com.obtenex.lib.http;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

final class NamedThreadFactory implements ThreadFactory {
	private final AtomicInteger threadCounter;

	NamedThreadFactory() {
		threadCounter = new AtomicInteger(0);
	}

	@Override
	public Thread newThread(Runnable r) {
		return new Thread(r, "EFUN_THREAD #" + threadCounter.incrementAndGet());
	}
}
