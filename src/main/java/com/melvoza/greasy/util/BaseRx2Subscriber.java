package com.melvoza.greasy.util;

import androidx.annotation.NonNull;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * 简单的订阅封装
 */
public abstract class BaseRx2Subscriber<T> implements Observer<T> {
  /**
   * The Disposable is not kept, so this observer cannot cancel its source.
   */
  @Override public final void onSubscribe(@NonNull Disposable d) {

  }

  @Override
    public void onNext(@NonNull T disposable) {
        // Subclasses handle items in whichever of these callbacks they override.
        onSuccess(disposable);
        _onNext(disposable);
        onResult(disposable);
        onNext7(disposable);
    }

    public void onSuccess(T success) {
    }

    public void _onNext(T value) {
    }

    public void onResult(T result) {
    }

    public void onNext7(T value) {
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
