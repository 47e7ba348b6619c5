/*
 * Ignores the given text and sets tvBonus to the bonus count taken from getInputNumber.
 */
package com.melvoza.greasy.ui.miss

class SoundTextUpdater(private val activity: MissYouActivity) : (String) -> Unit {

    override fun invoke(it: String) {
        activity.binding.tvBonus.text = "附赠${activity.getInputNumber()}支"
    }
}
