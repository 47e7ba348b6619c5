// Call<T>.rx(): runs the Retrofit call on subscription and emits its body (the form the area's rose and delete actions call).
package com.melvoza.greasy.ui.dynamic.activity

import com.melvoza.greasy.util.RxHelper
import io.reactivex.Observable
import retrofit2.Call

/**
 * execute() blocks until the response arrives, and body() is null for an unsuccessful HTTP status.
 */
fun <T> Call<T>.rx(): Observable<T> = RxHelper.ioObservable { execute().body() }
