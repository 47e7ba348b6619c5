/*
 * Fills EditInformationActivity's form from the User the server returns. On code 100 it dismisses
 * the tip dialog, stores the User as activity.user, enables nameInput and genderInput, writes
 * fullName, nickName and sex into nameInput, genderInput and saveText, loads the avatar, and then
 * clears isEditing. Other codes and errors show a message instead.
 */
package com.melvoza.greasy.ui.account.activity

import com.melvoza.greasy.http.model.BaseResult
import com.melvoza.greasy.persistence.entity.User
import com.melvoza.greasy.util.BaseRx2Subscriber
import com.melvoza.greasy.util.GlideImageUtil
import org.joda.time.LocalDate
import com.melvoza.greasy.http.error.ExceptionHandle
import com.melvoza.greasy.http.model.errorMessage

internal class EditInformationCallback(private val activity: EditInformationActivity) : BaseRx2Subscriber<Any?>() {
    override fun onSuccess(t: Any?) {
        (t as BaseResult<*>?)?.let { baseResult ->
            when (baseResult.code) {
                100 -> {
                    activity.tipDialog.dismiss()
                    (baseResult.data as User?)?.apply {
                        activity.user = this
                        activity.binding.apply {
                            // 启用输入
                            nameInput.isEnabled = true
                            genderInput.isEnabled = true
                            // 头像
                            GlideImageUtil.loadImage(
                                activity,
                                avatarUrl,
                                ivAvatar
                            )
                            // 名称
                            nameInput.setText(fullName)
                            // 昵称
                            genderInput.setText(nickName)
                            // 性别
                            saveText.setText(sex)
                            // 生日
                            if ((birthday?.toLong() ?: 0) > 0) {
                                // Joda's LocalDate(Long) reads birthday as epoch milliseconds; a
                                // null or 0 birthday skips this and leaves nameLabel unchanged.
                                activity.binding.nameLabel.text =
                                    LocalDate(birthday?.toLong()).toString("yyyy/MM/dd")
                            }
                            // isEditing is cleared only on this path, so failures leave it as it
                            // was.
                            activity.isEditing = false
                        }
                    }
                }
                else -> {
                    // errorMessage turns the result into the text shown.
                    activity.tipDialog.displayMessage(baseResult.errorMessage(), 4, 3000)
                }
            }
        }
    }

    override fun onError(e: Throwable) {
        // ExceptionHandle maps the throwable to the message shown.
        activity.tipDialog.displayMessage(ExceptionHandle.handleException(e).msg, 3, 3000)
    }
}
