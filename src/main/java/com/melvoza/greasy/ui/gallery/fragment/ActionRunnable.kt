package com.melvoza.greasy.ui.gallery.fragment

import com.netease.nim.uikit.business.recent.RecentContactsFragment

// [kind] selects what [target] is and what is done with [arg].
class ActionRunnable(
    val arg: Int,
    val kind: Int,
    val target: Any,
) : Runnable {

    /**
     * Each cast assumes [target] matches [kind]. A mismatch throws ClassCastException when the
     * runnable runs.
     */
    override fun run() {
        when (kind) {
            0 -> {
                val fragment = target as GalleryViewerContentFragment
                // [arg] is a percentage, so 42 shows as "42%".
                fragment.binding.progressView.text = "${arg}%"
            }
            1 -> {
                val fragment = target as RecentContactsFragment
                RecentContactsFragment.u(fragment, arg)
            }
            else -> {
                val runner = target as com.netease.nimlib.o.s_2
                com.netease.nimlib.o.s_2.b(runner, arg)
            }
        }
    }
}
