/*
 * Shows a dialog before a permission request that explains each requested permission: a numbered
 * text list of every bean's detail and, for beans with a positive icon resource, a tile of icon
 * and name. PermissionDialogLauncher builds and shows it from a vararg of beans, and the dialog
 * keeps the beans and callback as public properties. Click handling of the two action views is
 * handed to DialogActionClickListener and DialogShareClickListener with this dialog and 1. Back
 * and outside touches cannot cancel it.
 */
package com.melvoza.greasy.ui.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.appcompat.app.AppCompatDialog
import com.melvoza.greasy.GreasyApp
import com.melvoza.greasy.R
import com.melvoza.greasy.ui.account.dialog.DialogActionClickListener
import com.melvoza.greasy.ui.account.dialog.DialogShareClickListener
import com.melvoza.greasy.util.ScreenUtils

class PermissionBeforeTipDialog : AppCompatDialog {

    /**
     * Kept in the order given; that order sets both the list numbering and the tile order.
     */
    val permissionBeans: Array<out PermissionBean>
    val callback: PermissionCallback?

    object PermissionDialogLauncher {

        // Spreads the vararg into a new array and shows the dialog at once; a null callback is
        // accepted.
        fun show(context: Context, callback: PermissionCallback?, vararg permissionBeans: PermissionBean) {
            PermissionBeforeTipDialog(
                context,
                callback,
                arrayOf(*permissionBeans),
            ).show()
        }
    }

    constructor(
        context: Context,
        callback: PermissionCallback?,
        permissionBeans: Array<out PermissionBean>,
    ) : super(context) {

        this.callback = callback
        this.permissionBeans = permissionBeans
    }

    /**
     * Fixed settings: confirm label, confirm action view and top view both visible, and no
     * cancelling with Back.
     */
    private val confirmText: String = "去授权"
    private val showConfirmButton: Boolean = true
    private val showNoticeView: Boolean = true
    private val cancelable: Boolean = false

    @SuppressLint("MissingInflatedId")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_welfare_permission_notice)

        // Transparent background and zero decor padding leave only the layout's own drawing
        // visible.
        window?.let {
            it.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            it.decorView.setPadding(0, 0, 0, 0)
        }

        setCanceledOnTouchOutside(false)

        setCancelable(cancelable)

        val tvPermissionNotice: TextView? = findViewById(R.id.tv_permission_notice)
        val layPrivacyNotice: LinearLayout? = findViewById(R.id.lay_privacy_notice)

        val permissionNoticeBuilder = StringBuilder()

        // Example with two beans: the text reads "1 . detailA", a newline, then "2 . detailB",
        // with no newline after the last; an empty array leaves the text empty and adds no tiles.
        permissionBeans.forEachIndexed { index, permissionBean ->

            permissionNoticeBuilder.append("${index + 1} . ${permissionBean.pDetail}")
            if (index != permissionBeans.size - 1) {
                permissionNoticeBuilder.append("\n")
            }

            // Beans with iconRes 0 or less appear only in the text list.
            if (permissionBean.iconRes > 0) {
                val layItemView = LinearLayout(context)
                layItemView.orientation = LinearLayout.VERTICAL
                val tvItemIconView = ImageView(context)
                tvItemIconView.setImageResource(permissionBean.iconRes)
                val tvItemTextView = TextView(context)
                tvItemTextView.text = permissionBean.pName

                layItemView.gravity = Gravity.CENTER_HORIZONTAL

                // 60dp 的图标
                layItemView.addView(
                    tvItemIconView,
                    LinearLayout.LayoutParams(
                        (GreasyApp.instance.resources.displayMetrics.density * 60 + 0.5f).toInt(),
                        (60 * ScreenUtils.getDisplayMetrics().density + 0.5f).toInt()
                    )
                )
                layItemView.addView(
                    tvItemTextView, LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                )

                val layItemParams = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                // 10dp left margin per tile: at density 3.0, 10 * 3 + 0.5 = 30.5, truncated to 30
                // pixels.
                layItemParams.setMargins((10 * ScreenUtils.getDisplayMetrics().density + 0.5f).toInt(), 0, 0, 0)

                layPrivacyNotice?.addView(
                    layItemView,
                    layItemParams
                )
            }
        }

        tvPermissionNotice?.text = permissionNoticeBuilder.toString()


        val dialogActionConfirmTextView = findViewById<TextView?>(R.id.dialog_action_confirm_view)

        dialogActionConfirmTextView?.visibility =
            if (showConfirmButton) View.VISIBLE else View.GONE

        // Both listeners get this dialog and 1; what a click then does is decided inside those
        // classes.
        dialogActionConfirmTextView?.setOnClickListener(
            DialogActionClickListener(
                this,
                1
            )
        )

        val tvConfirm: TextView? = findViewById(R.id.tv_permission_confirm)
        tvConfirm?.text = confirmText
        tvConfirm?.setOnClickListener(
            DialogShareClickListener(
                this,
                1
            )
        )

        val viewTop: View? = findViewById(R.id.view_top)
        viewTop?.visibility =
            if (showNoticeView) View.VISIBLE else View.GONE

    }

    /**
     * pName labels the tile, pDetail goes into the numbered list, and iconRes of 0 or less means
     * no tile.
     */
    class PermissionBean(
        val pName: String,
        val pDetail: String,
        @DrawableRes
        val iconRes: Int,
    )

    companion object {
        const val DEFAULT_INDEX = 0
    }

    interface PermissionCallback {

        fun onConfirm(dialog: PermissionBeforeTipDialog)
    }

}
