/*
 * Applies the events chosen in the dialog. It shows them in the event adapter, then rebuilds the
 * attribute list so it holds exactly the attributes those events need, matched by attrId. Existing
 * rows are kept with their entered values, missing ids are appended, the list is sorted, and
 * unneeded rows are dropped before the submit button is re-evaluated.
 */
package com.melvoza.greasy.ui.dynamic.activity

import com.melvoza.greasy.persistence.entity.DynamicAttribute
import com.melvoza.greasy.persistence.entity.DynamicEvent

class EventSelectionCallback(private val activity: PostEventActivity) :
        Function1<ArrayList<DynamicEvent>, Unit> {

    override fun invoke(events: ArrayList<DynamicEvent>) {
        activity.eventAdapter.setList(events)

        val allInList = ArrayList<DynamicAttribute>()
        val del = ArrayList<DynamicAttribute>()

        with(events) {
            forEach {
                if (it.attrList.isNotEmpty()) {
                    allInList.addAll(it.attrList)
                }
            }
            // Keeps the first attribute seen for each attrId. For example, events listing ids [1,
            // 2] and [2, 3] yield 1, 2, 3.
            val tmpSet = HashSet<Int>()
            val realInList = ArrayList<DynamicAttribute>()
            allInList.forEach {
                if (tmpSet.add(it.attrId)) {
                    realInList.add(it)
                }
            }

            val tmpInList = ArrayList(activity.attributeAdapter.data as List<DynamicAttribute>)

            // An id already shown keeps its current object, so a value the user already filled in
            // survives the reselection.
            realInList.forEach {
                val toAdd = tmpInList.none { compareAttr -> compareAttr.attrId == it.attrId}
                if (toAdd) {
                    tmpInList.add(it)
                }
            }
            if (tmpInList.size > 1) {
                tmpInList.sortWith(DynamicAttributeSortComparator())
            }

            // Any row whose id no chosen event lists is marked for removal. With no events chosen,
            // every row goes.
            tmpInList.forEach {
                val toDelete = realInList.none { compareAttr -> compareAttr.attrId == it.attrId}
                if (toDelete) {
                    del.add(it)
                }
            }

            // Dropping the attribute with attrId 4 also clears the bill photos and refreshes the
            // attachment lists.
            del.forEach { delAttr ->
                if (delAttr.attrId == 4) {
                    activity.billPhotoAdapter.setList(null)
                    activity.refreshAttachmentLists()
                }
                tmpInList.remove(delAttr)
            }
            activity.attributeAdapter.setList(tmpInList)
            activity.updateSubmitButton()
        }
    }
}
