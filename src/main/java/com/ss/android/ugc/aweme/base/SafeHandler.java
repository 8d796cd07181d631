/*
 * A Handler that also observes a lifecycle. On ON_DESTROY it drops every pending callback and
 * message and stops observing its owner, so nothing queued runs after destruction; release can
 * also be called directly.
 */
package com.ss.android.ugc.aweme.base;

import android.os.Handler;

import androidx.lifecycle.GenericLifecycleObserver;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.base.ChangeQuickRedirect;

public class SafeHandler extends Handler implements GenericLifecycleObserver {
	public static ChangeQuickRedirect redirect;

	/**
	 * Lifecycle owner to detach from; when it is null, release only clears the queue.
	 */
	private LifecycleOwner owner;

	public void release() {
		if (PatchProxy.proxy(new Object[0], this, redirect, false, 24424).isSupported) {
			return;
		}
		// A null token removes every callback and message queued on this handler.
		removeCallbacksAndMessages(null);
		removeLifecycleObserver();
	}

	@Override
	public void onStateChanged(LifecycleOwner lifecycleOwner, Lifecycle.Event event) {
		if (PatchProxy.proxy(new Object[]{lifecycleOwner, event}, this, redirect, false, 24426).isSupported) {
			return;
		}
		switch (event) {
			case ON_DESTROY:
				release();
				break;
		}
	}

	private void removeLifecycleObserver() {
		if (PatchProxy.proxy(new Object[0], this, redirect, false, 24423).isSupported) {
			return;
		}
		if (owner != null) {
			owner.getLifecycle().removeObserver(this);
		}
	}
}
