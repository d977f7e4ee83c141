/*
 * A Handler base for screens. Subclasses read their screen through getOwner and must expect null
 * once the screen has been collected, since only a weak reference is kept.
 */
package com.melvador.p2pcamera.libcamera;

import android.os.Handler;
import android.os.Looper;

import java.lang.ref.WeakReference;

/**
 * A Handler that holds its owner (an activity or fragment) weakly, so a queued message does not
 * keep a closed screen alive. getOwner() is null once the owner is collected.
 * The owner is stored in the constructor, before any subclass field initializer runs.
 */
public abstract class WeakHandler<T> extends Handler {

	/**
	 * Weak, so a queued message does not keep a closed screen in memory.
	 */
	private final WeakReference<T> mOwner;

	public WeakHandler(T owner) {
		// 在创建它的线程的Looper上运行, a thread without a looper uses the main one
		super(Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper());
		mOwner = new WeakReference<T>(owner);
	}

	public T getOwner() {
		return mOwner.get();
	}
}
