package com.garronex.infra.util;

import android.os.Handler;
import android.os.Looper;

import java.lang.ref.WeakReference;

/**
 * A main-thread Handler whose callback is held only weakly, so pending messages do not keep the
 * callback's owner alive. Messages that arrive after the owner is gone are dropped.
 */
public class WeakHandler {

    private final Handler handler;

    public WeakHandler(Handler.Callback callback) {
        final WeakReference<Handler.Callback> ref = new WeakReference<>(callback);
        handler = new Handler(Looper.getMainLooper(), msg -> {
            Handler.Callback target = ref.get();
            return target != null && target.handleMessage(msg);
        });
    }

    public void removeMessages(int what) {
        handler.removeMessages(what);
    }

    public boolean sendEmptyMessageDelayed(int what, long delayMillis) {
        return handler.sendEmptyMessageDelayed(what, delayMillis);
    }
}
