/*
 * Shows a full-width list of CpHistory entries pinned to the top of the screen and reports the
 * tapped entry through onHistorySelected. onCreate builds the view binding by hand from the
 * inflated layout, sizes and pads the window, and then fills the adapter with historyList, passing
 * cpId as its selectedId. Item taps go from the adapter's click listener to the callback, while
 * the close button dismisses the dialog.
 */
package com.melvoza.greasy.ui.history.dialog

import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatDialog
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.melvoza.greasy.GreasyApp
import com.melvoza.greasy.R
import com.melvoza.greasy.databinding.DialogChooseCpHistoryBinding
import com.melvoza.greasy.http.api.model.CpHistory
import com.melvoza.greasy.setOnSingleClick
import com.melvoza.greasy.ui.history.activity.DynamicHistoryActivity
import com.melvoza.greasy.ui.history.adapter.ChooseCpHistoryAdapter
import com.melvoza.greasy.util.ScreenUtils

class ChooseCpHistoryDialog(
    activity: DynamicHistoryActivity,
    private val cpId: Long,
    private val historyList: List<CpHistory>,
    private val onHistorySelected: (CpHistory) -> Unit
) : AppCompatDialog(activity) {

    /**
     * Assigned in onCreate, so reading it before the dialog is created throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: DialogChooseCpHistoryBinding

    private val chooseCpHistoryAdapter by lazy { ChooseCpHistoryAdapter() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val root = layoutInflater.inflate(R.layout.dialog_choose_cp_history, null)
        val historyListView = ViewBindings.findChildViewById<RecyclerView>(root, R.id.historyList)
        val tvBtnClose = ViewBindings.findChildViewById<AppCompatTextView>(root, R.id.tvBtnClose)
        // If either required child is missing, this throws NullPointerException naming the first
        // missing id, checking historyList before tvBtnClose.
        binding = if (historyListView == null || tvBtnClose == null) {
            throw NullPointerException(
                "Missing required view with ID: ".plus(
                    root.resources.getResourceName(
                        if (historyListView == null) R.id.historyList else R.id.tvBtnClose
                    )
                )
            )
        } else {
            DialogChooseCpHistoryBinding(
                root as LinearLayout,
                historyListView,
                tvBtnClose
            )
        }
        setContentView(binding.root)

        window?.run {
            // Full-width dialog pinned to the top, with a light dim behind it
            attributes = attributes.apply {
                // -1 is MATCH_PARENT, so the window spans the screen width minus the decor padding
                // set below.
                width = -1
                height = WindowManager.LayoutParams.WRAP_CONTENT
                gravity = Gravity.TOP
                dimAmount = 0.24f
            }

            // A ColorDrawable with no color is transparent, so the padded margin around the
            // content stays see-through.
            setBackgroundDrawable(ColorDrawable())
            // Each side converts dp to pixels with rounding. At density 3.0, 20 dp gives (60 +
            // 0.5).toInt() = 60 px and the 46 dp top gives 138 px.
            decorView.setPadding(
                (20 * GreasyApp.instance.resources.displayMetrics.density + 0.5f).toInt(),
                (46 * ScreenUtils.getDisplayMetrics().density + 0.5f).toInt(),
                (ScreenUtils.getDisplayMetrics().density * 20 + 0.5f).toInt(),
                (20 * ScreenUtils.getDisplayMetrics().density + 0.5f).toInt()
            )
        }

        binding.tvBtnClose.setOnSingleClick {
            this.dismiss()
        }

        binding.historyList.run {
            adapter = chooseCpHistoryAdapter
            addItemDecoration(object : RecyclerView.ItemDecoration() {
                override fun getItemOffsets(
                    outRect: Rect,
                    view: View,
                    parent: RecyclerView,
                    state: RecyclerView.State
                ) {
                    super.getItemOffsets(outRect, view, parent, state)
                    // Only items after the first get a 12 dp top offset, so gaps appear between
                    // rows but not above the list. A view with no adapter position (-1) also gets
                    // none.
                    if (parent.getChildAdapterPosition(view) > 0) {
                        outRect.top = (12 * GreasyApp.instance.resources.displayMetrics.density + 0.5f).toInt()
                    }
                }
            })
        }
        chooseCpHistoryAdapter.selectedId = cpId
        chooseCpHistoryAdapter.setNewData(historyList.toMutableList())
        chooseCpHistoryAdapter.setOnItemClickListener { adapter, _, position ->
            val chooseCpHistory = adapter.data.getOrNull(position) as? CpHistory ?: return@setOnItemClickListener
            onHistorySelected.invoke(chooseCpHistory)
        }
    }
}
