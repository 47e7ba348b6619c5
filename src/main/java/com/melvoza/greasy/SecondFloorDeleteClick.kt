/*
 * Click handler that deletes the events checked in the event adapter. It needs a network
 * connection and a non-empty selection first, then shows a progress text and hands the selected
 * items to the view model's delete call, along with result and warning callbacks.
 */
package com.melvoza.greasy

import android.view.View
import androidx.appcompat.app.AlertDialog
import com.melvoza.greasy.persistence.entity.DynamicEvent
import com.netease.nim.uikit.common.util.sys.NetworkUtil

internal class SecondFloorDeleteClick(private val mainActivity: MainActivity) : (View) -> Unit {
    override fun invoke(it: View) {

        if (!NetworkUtil.isNetAvailable(mainActivity)) {
            // With no network, the tip shows for 4000 ms and nothing is deleted.
            mainActivity.tipDialog.displayMessage("请联网后再试", 0, 4000L)
            return
        }
        val choosePositionEvent = mainActivity.eventAdapter.selectedPositions
        if (choosePositionEvent.size <= 0) {
            // The dialog explains that default events can't be edited or deleted, so the user can
            // see why nothing was checked.
            AlertDialog.Builder(mainActivity)
                .setTitle("提示")
                .setMessage("请勾选要删除的事件后再试！\n关于默认事件说明！\n程序提供的默认事件不可以编辑和删除。")
                .setNegativeButton("知道了", null)
                .show()
            return //列表为空清单
        }
        mainActivity.tipDialog.displayText("删除中")
        val events =
            choosePositionEvent.mapTo(ArrayList<DynamicEvent>()) { mainActivity.eventAdapter.getItem(it) }
        mainActivity.mainViewModel.delEvent(
            events,
            DeleteAlbumResultCallback(mainActivity),
            DeleteAlbumWarningCallback(mainActivity)
        )
    }

}
