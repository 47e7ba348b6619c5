/*
 * Handles the soft keyboard's delete key for CustomVerificationCodeView. Each delete press empties
 * the last filled box and gives it firstBackground, so it shows as the current box. The box after
 * it goes back to normalBackground. It works directly on the view's public box array and fields.
 */
package com.melvoza.greasy.ui.widget;

import android.view.KeyEvent;
import android.view.View;

/**
 * 当用户使用软键盘进行删除操作的时候,触发删除函数
 */
public final class BackspaceKeyListener implements View.OnKeyListener {

  public final CustomVerificationCodeView codeView;

  public BackspaceKeyListener(CustomVerificationCodeView codeView) {
    this.codeView = codeView;
  }

  @Override public final boolean onKey(View v, int keyCode, KeyEvent event) {
    if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {
      // Walks from the end so that the last filled box is the one cleared; with boxes 1, 2 and an
      // empty third, only index 1 is emptied.
      for (int i = codeView.pwdViews.length - 1; i >= 0; i--) {
        CustomVerificationCodeView.PwdTextView pwdView = codeView.pwdViews[i];
        final String code = pwdView.getText().toString().trim();
        if (!code.equals("")) {

          if (codeView.pwdMode) {
            pwdView.showDot = false;
            pwdView.invalidate();
          }

          pwdView.setText("");
          pwdView.setBackgroundDrawable(codeView.firstBackground);

          if (i < codeView.codeLength - 1) {
            final CustomVerificationCodeView.PwdTextView nextPwdView = codeView.pwdViews[i + 1];
            nextPwdView.setBackgroundDrawable(codeView.normalBackground);
          }

          break;
        }
      }

      return true;
    }
    return false;
  }
}
