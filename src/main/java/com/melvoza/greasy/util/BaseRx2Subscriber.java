/*
 * RxJava 2 observer base that passes each item to onSuccess and then onResult, both empty hooks
 * for subclasses, and logs errors through Timber under a fixed tag.
 */
package com.melvoza.greasy.util;

import androidx.annotation.NonNull;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * 简单的订阅封装
 */
public abstract class BaseRx2Subscriber<T> implements Observer<T> {
  /**
   * Final and empty, so the Disposable is not kept and subclasses get no handle to cancel.
   */
  @Override public final void onSubscribe(@NonNull Disposable d) {

  }

  @Override
    public void onNext(@NonNull T disposable) {
        // Subclasses handle items in whichever of these callbacks they override.
        onSuccess(disposable);
        onResult(disposable);
    }

    public void onSuccess(T success) {
    }

    public void onResult(T result) {
    }

    @Override
    public void onError(@NonNull Throwable e) {
        timber.log.Timber.Forest logger = timber.log.Timber.Forest;
        logger.tag("Rx2Subscribe");
        logger.e(e);
    }

    @Override
    public void onComplete() {

    }
}
