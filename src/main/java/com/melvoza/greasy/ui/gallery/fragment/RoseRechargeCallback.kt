/*
 * Ignores the CustomDialog it is handed and opens a new recharge package dialog in the fragment's
 * context; requireContext throws if the fragment is detached.
 */
package com.melvoza.greasy.ui.gallery.fragment

import com.melvoza.greasy.ui.dialog.CustomDialog
import com.melvoza.greasy.ui.pay.dialog.RechargePackageDialog

class RoseRechargeCallback(private val fragment: GalleryViewerFragment) :
    (CustomDialog) -> Unit {
    override fun invoke(it: CustomDialog) {
        RechargePackageDialog.Factory.create(fragment.requireContext()).show()
    }
}
