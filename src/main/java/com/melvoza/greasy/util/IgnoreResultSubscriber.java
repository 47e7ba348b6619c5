/*
 * Observer whose items do nothing and whose errors are only logged.
 */
package com.melvoza.greasy.util;

public final class IgnoreResultSubscriber<T> extends BaseRx2Subscriber<T> {
  @Override public final void onSuccess(T success) {

  }
}
