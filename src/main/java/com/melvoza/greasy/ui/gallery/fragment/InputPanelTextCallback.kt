/*
 * Handles text from the input panel. It reschedules auto-play and calls onContentTapped(false),
 * then renders the text with emoji and tags into dateText. Finally, it fades the content layout in
 * over 300 ms.
 */
package com.melvoza.greasy.ui.gallery.fragment

import com.netease.nim.uikit.api.NimUIKit
import com.netease.nim.uikit.business.session.emoji.MoonUtil
import com.melvoza.greasy.util.FadeUtils

class InputPanelTextCallback(
    private val fragment: GalleryViewerFragment
) : (String?) -> Unit {
    override fun invoke(text: String?) {
        fragment.scheduleAutoPlay()
        fragment.onContentTapped(false)
        val binding = fragment.binding
        MoonUtil.identifyFaceExpressionAndTags(
            NimUIKit.getContext(),
            binding.dateText,
            text,
            -1,
            0.4f
        )
        FadeUtils.fadeInWithCallback(binding.contentLayout, 300L, null)
    }
}
