/*
 * Maps a load-more status onto four footer views. Subclasses say where each view lives in the
 * holder, and bindLoadMoreStatus shows the one view that matches the status and hides the other
 * three. Every branch fetches all four views through the abstract getters on each call, so the
 * getters should be cheap lookups that always succeed for the holder passed in.
 */
package app.loadmore

import android.view.View
import com.chad.library.adapter.base.loadmore.LoadMoreStatus
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * Subclasses supply the four views; every known status touches all of them, so each getter must
 * return a view for any holder bound here.
 */
abstract class BaseLoadMoreView {

    abstract fun getLoadingView(holder: BaseViewHolder): View
    abstract fun getLoadCompleteView(holder: BaseViewHolder): View
    abstract fun getLoadEndView(holder: BaseViewHolder): View
    abstract fun getLoadFailView(holder: BaseViewHolder): View

    /**
     * load more status[LoadMoreStatus.Loading，LoadMoreStatus.Complete，LoadMoreStatus.Fail，LoadMoreStatus.End]
     *
     * @param holder  ViewHolder
     * @param loadMoreStatus status
     */
    fun bindLoadMoreStatus(holder: BaseViewHolder, loadMoreStatus: LoadMoreStatus) {
        // Each known status leaves exactly one view VISIBLE; a status outside these four falls
        // into the empty else and leaves every view as it was.
        when (loadMoreStatus) {
            LoadMoreStatus.Loading -> {
                setViewVisible(getLoadingView(holder), true)
                setViewVisible(getLoadCompleteView(holder), false)
                setViewVisible(getLoadFailView(holder), false)
                setViewVisible(getLoadEndView(holder), false)
            }
            LoadMoreStatus.Complete -> {
                setViewVisible(getLoadingView(holder), false)
                setViewVisible(getLoadCompleteView(holder), true)
                setViewVisible(getLoadFailView(holder), false)
                setViewVisible(getLoadEndView(holder), false)
            }
            LoadMoreStatus.Fail -> {
                setViewVisible(getLoadingView(holder), false)
                setViewVisible(getLoadCompleteView(holder), false)
                setViewVisible(getLoadFailView(holder), true)
                setViewVisible(getLoadEndView(holder), false)
            }
            LoadMoreStatus.End -> {
                setViewVisible(getLoadingView(holder), false)
                setViewVisible(getLoadCompleteView(holder), false)
                setViewVisible(getLoadFailView(holder), false)
                setViewVisible(getLoadEndView(holder), true)
            }
            else -> {
            }
        }
    }

    companion object {
        /**
         * setVisible
         *
         * @param visible visible
         * @param view    target
         */
        private fun setViewVisible(view: View, visible: Boolean) {
            // GONE rather than INVISIBLE, so hidden views take no layout space and the footer's
            // size follows the one view shown.
            view.visibility = if (visible) View.VISIBLE else View.GONE
        }
    }
}
