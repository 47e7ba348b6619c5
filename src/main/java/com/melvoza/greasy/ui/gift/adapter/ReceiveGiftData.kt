/*
 * Pairs an arbitrary payload with a view type so one multi-item list can hold rows of different
 * kinds; getObj hands the payload back cast to the caller's type.
 */
package com.melvoza.greasy.ui.gift.adapter

import com.chad.library.adapter.base.entity.MultiItemEntity as BaseItem
import java.io.Serializable

data class ReceiveGiftData(val data: Any, override val itemType: Int) : Serializable, BaseItem {

    fun <T> getObj(): T = data as T

}
