/*
 * Handles a click on the record control by checking RECORD_AUDIO. When the permission is held, a
 * synthetic granted Permission goes to an ActivityResultConsumer that wraps ViewerSetup. A
 * preference keyed by the MD5 of the joined permission names picks the path when it is missing. A
 * non-empty stored value leads to a tip dialog that offers the settings screen. Otherwise an
 * explanation dialog starts the request through FragmentPermissionTipListener.
 */
package com.melvoza.greasy.ui.gallery.fragment

import android.Manifest
import android.view.View
import androidx.core.content.edit
import androidx.core.util.Consumer
import com.melvoza.greasy.getAppPreferences
import com.melvoza.greasy.ui.dialog.PermissionBeforeTipDialog
import com.melvoza.greasy.ui.dynamic.activity.ActivityResultConsumer
import com.melvoza.greasy.util.ApplyPermissionUtil
import com.melvoza.greasy.util.FragmentPermissionTipListener
import com.netease.nim.uikit.R
import com.netease.nim.uikit.common.ui.dialog.NoPermissionTipDialog
import com.netease.nim.uikit.common.util.string.MD5
import com.tbruyelle.rxpermissions2.Permission

internal class RecordPermissionClickListener(private val fragment: GalleryViewerFragment) : (View) -> Unit {

    override fun invoke(view: View) {
        // 检查是否具有录音权限
        val refreshRunnable: () -> Unit = ViewerSetup(fragment)
        val startFragmentOrAc = ActivityResultConsumer(refreshRunnable, 2)
        val requester: ApplyPermissionUtil = ApplyPermissionUtil()
        val requestedPermissions = arrayOf(Manifest.permission.RECORD_AUDIO)
        val message = fragment.requireContext().getString(R.string.permission_audio_record_name)
        val desc = fragment.requireContext().getString(R.string.permission_audio_record_desc)
        val permissionsData = arrayOf(PermissionBeforeTipDialog.PermissionBean(message, desc, 0))
        val tip = fragment.requireContext().getString(R.string.permission_audio_record_tip)
        val startSettings = SettingsOpener(fragment)
        // query the permission status and create corresponding callback
        val permissionMD5 = MD5.getStringMD5(requestedPermissions.joinToString(""))
        val permissionStatus = getAppPreferences().getString(permissionMD5, null)
        // A null or empty stored value takes the else branch, the same as a key that was never
        // written.
        if (permissionStatus != null && permissionStatus.isNotEmpty()) {
            if (ApplyPermissionUtil.GrantChecker.areAllGranted(fragment.requireContext(), *requestedPermissions)) {
                // Once the permission is held, the stored value is removed with a synchronous
                // commit, so the next click takes the unset branch.
                getAppPreferences().edit(commit = true) { remove(permissionMD5) }
                val results = ArrayList<Permission>()
                // Builds one granted Permission whose third argument,
                // shouldShowRequestPermissionRationale, is false. It then combines the list into a
                // single Permission, the same shape a real request result has.
                results.add(Permission(Manifest.permission.RECORD_AUDIO, true, false))
                startFragmentOrAc.accept(Permission(results))
            } else {
                // A stored value with the permission still missing shows only the tip dialog with
                // the settings opener; no new request is made here.
                NoPermissionTipDialog.newInstance(fragment.requireContext(), tip, startSettings).show()
            }
        } else {
            if (ApplyPermissionUtil.GrantChecker.areAllGranted(fragment.requireContext(), *requestedPermissions)) {
                getAppPreferences().edit(commit = true) { remove(permissionMD5) }
                val results = ArrayList<Permission>()
                results.add(Permission(Manifest.permission.RECORD_AUDIO, true, false))
                startFragmentOrAc.accept(Permission(results))
            } else {
                // The listener receives the requester, a bridge to the same consumer, the settings
                // opener, the preference key and the tip text.
                PermissionBeforeTipDialog.PermissionDialogLauncher.show(fragment.requireContext(), FragmentPermissionTipListener(requester, fragment, requestedPermissions, Consumer<Permission> { startFragmentOrAc.accept(it) }, startSettings, permissionMD5, tip), *permissionsData)
            }
        }
    }
}
