package com.melvoza.greasy.util;

import io.reactivex.Observable;

import java.util.concurrent.Callable;

public final class RxHelper {

  // Wraps the callable in an Observable and subscribes it on a scheduler.
  public static <T> Observable<T> ioObservable(Callable<T> callable) {
    // Nothing runs until subscription, because fromCallable calls the callable once per
    // subscriber.
    return Observable.fromCallable(callable).subscribeOn(io.reactivex.schedulers.Schedulers.io());
  }
}
