package com.melvoza.greasy.ui.gallery.fragment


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
        }
    }
}
