/*
 * Adapts a Kotlin callback to an RxJava Consumer: accept passes each value, null included,
 * straight to callback, and every id branch does the same, so id does not change behaviour.
 */
package com.melvoza.greasy

import io.reactivex.functions.Consumer

/**
 * 多处共用的消费者，各分支均直接把数据转给回调
 */
class ConsumerWrapper constructor(private val id: Int, private val callback: (Any?) -> Unit) : Consumer<Any?> {
    override fun accept(t: Any?) {
        when(id){
            0 -> {
                callback(t)
            }
            1 -> {
                callback(t)
            }
            2 -> {
                callback(t)
            }
            3 -> {
                callback(t)
            }
            4 -> {
                callback(t)
            }
            else -> {
                callback(t)
            }
        }
    }
}
