package com.melvoza.greasy.util;

import com.melvoza.greasy.ui.assets.CallableOnSubscribe;

import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.operators.observable.ObservableCreate;
import io.reactivex.internal.operators.observable.ObservableSubscribeOn;

import java.util.concurrent.Callable;

public final class RxHelper {

  // Wraps the callable in an Observable and subscribes it on a scheduler.
  public static ObservableSubscribeOn ioObservable(Callable callable) {
    // Nothing runs until subscription, because ObservableCreate calls its source once per
    // subscriber.
    CallableOnSubscribe onSubscribe = new CallableOnSubscribe(callable, 13);
    ObservableCreate create = new ObservableCreate<>(onSubscribe);
    androidx.constraintlayout.core.state.e_2 callback = new androidx.constraintlayout.core.state.e_2(1);
    Functions.b_2 defaults = Functions.d;
    // Raw types leave the element type unchecked for callers.
    return new io.reactivex.internal.operators.observable.h<>(create, defaults, callback).subscribeOn(io.reactivex.schedulers.Schedulers.io());
  }
}
