package com.melvoza.greasy.ui.listen.activity

import com.melvoza.greasy.http.api.model.ListenAudio
import dialog.ConfirmDialog

class DeleteAudioClickListener(private val activity: ListenAudioActivity, private val position: Int) :
    ConfirmDialog.OnConfirmListener {
    /**
     * Uses the position captured at the long press, so the item is read and removed by that index.
     */
    override fun onClick() {
        val data = activity.myAudioAdapter.getItem(position) as ListenAudio
        activity.tipDialog.displayText("删除中")
        activity.viewModel.delete(
            data.id,
            successCallback = {
                activity.tipDialog.dismiss()
                activity.myAudioAdapter.data.removeAt(position)
                activity.myAudioAdapter.notifyDataSetChanged()
            },
            errorCallback = {
                activity.tipDialog.displayMessage(it, 4, 1200L)
            }
        )
    }
}
