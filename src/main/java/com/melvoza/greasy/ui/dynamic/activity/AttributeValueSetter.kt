/*
 * When called with a string, stores it as the attribute's value and refreshes the adapter row at
 * the captured position so the new value shows.
 */
package com.melvoza.greasy.ui.dynamic.activity

import com.melvoza.greasy.persistence.entity.DynamicAttribute

class AttributeValueSetter(
        private val attribute: DynamicAttribute,
        private val activity: PostEventActivity,
        private val position: Int
) : Function1<String, Unit> {

    override fun invoke(value: String) {
        attribute.value = value
        activity.attributeAdapter.notifyItemChanged(position)
    }
}
