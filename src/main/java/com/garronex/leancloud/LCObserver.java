package com.garronex.leancloud;

import android.util.Log;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Observer for LeanCloud calls: subclasses handle onNext, and override onError when the user
 * should hear of a failure; by default it is only logged.
 */
public abstract class LCObserver<T> implements Observer<T> {

    private static final String TAG = "LCObserver";

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public abstract void onNext(T t);

    @Override
    public void onError(Throwable e) {
        Log.e(TAG, "LeanCloud request failed", e);
    }

    @Override
    public void onComplete() {
    }
}
