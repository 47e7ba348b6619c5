package com.melvoza.greasy.ui.gift.adapter

import app.model.BaseItem
import java.io.Serializable

data class ReceiveGiftData(val data: Any, override val itemType: Int) : Serializable, BaseItem {

    /**
     * The unchecked cast is not tested here, so a wrong T fails only where the caller uses the
     * result.
     */
    fun <T> getObj(): T = data as T

}
