/*
 * Long-press callback that does nothing, kept as one shared object.
 */
package com.melvoza.greasy.ui.todo.activity

object LongPressCallback : () -> Unit {
    override fun invoke() {
        // 长按时无需额外处理
    }
}
