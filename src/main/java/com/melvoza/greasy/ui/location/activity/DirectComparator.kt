/*
 * Sorts WLSMessage items by direct.value in descending order, because the arguments are compared
 * swapped.
 */
package com.melvoza.greasy.ui.location.activity

import com.melvoza.greasy.persistence.entity.WLSMessage
import java.util.Comparator

class DirectComparator : Comparator<Any?> {
    override fun compare(o1: Any?, o2: Any?): Int {
        return compareValues((o2 as WLSMessage).direct.value, (o1 as WLSMessage).direct.value)
    }
}
