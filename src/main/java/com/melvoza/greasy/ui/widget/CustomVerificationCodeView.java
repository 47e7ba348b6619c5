/*
 * Shows a row of code boxes under a transparent, number-only EditText that takes every keystroke.
 * InputTextWatcher splits whatever reaches the EditText into single characters and hands each to
 * setText, which writes it into the first empty box; the EditText is then cleared.
 * BackspaceKeyListener clears boxes from the end. The box with firstBackground marks where the
 * next character goes, and the others use normalBackground. When the joined box contents reach
 * codeLength characters, OnInputCompleteListener gets the whole code; in password mode each filled
 * box also draws a black dot over its text.
 */
package com.melvoza.greasy.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;

import com.melvoza.greasy.R;

public class CustomVerificationCodeView extends FrameLayout {

  /**
   * One shared instance, so setEtNumber can remove exactly the watcher that initPwdViews added.
   */
  public final InputTextWatcher textWatcher = new InputTextWatcher();

  /**
   * 密码输入框个数
   */
  public int codeLength;
  /**
   * 输入框宽高
   */
  public int                   pwdSize;
  public Drawable              divider;
  public float                 textSize;
  public int                   textColor;
  /**
   * Background of the box that takes the next character, and the look box 0 starts with.
   */
  public Drawable              firstBackground;
  /**
   * Background of filled boxes and of empty boxes after the current one.
   */
  public Drawable              normalBackground;
  /**
   * 是否以圆点的形式替代输入的文字
   */
  public boolean               pwdMode;
  /**
   * 密文模式下 {@link #pwdMode}的半径
   */
  public float                 pwdRadius;
  public AppCompatEditText     editText;
  public LinearLayout          container;
  public PwdTextView[]         pwdViews;
  public OnInputCompleteListener inputCompleteListener;

  public CustomVerificationCodeView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public CustomVerificationCodeView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    // Attributes are read by styleable index; codeLength defaults to 1 box, box size to 42 pixels,
    // and text size to 16sp converted to pixels.
    TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CustomVerificationCodeView);
    codeLength = typedArray.getInteger(3, 1);
    pwdSize = typedArray.getDimensionPixelSize(8, 42);
    divider = typedArray.getDrawable(2);
    textSize = typedArray.getDimensionPixelSize(7, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, context.getResources().getDisplayMetrics()));
    textColor = typedArray.getColor(6, Color.BLACK);
    firstBackground = typedArray.getDrawable(0);
    normalBackground = typedArray.getDrawable(1);
    pwdMode = typedArray.getBoolean(4, false);
    pwdRadius = typedArray.getDimensionPixelSize(5, 0);
    typedArray.recycle();

    if (divider == null) {
      divider = AppCompatResources.getDrawable(context, R.drawable.shape_transparent_bg);
    }
    if (firstBackground == null) {
      firstBackground = AppCompatResources.getDrawable(context, R.drawable.shape_verification_code);
    }
    if (normalBackground == null) {
      normalBackground = AppCompatResources.getDrawable(context, R.drawable.shape_verification_code_normal_bg);
    }
    container = new LinearLayout(context);
    container.setGravity(Gravity.CENTER_VERTICAL);
    container.setOrientation(LinearLayout.HORIZONTAL);
    container.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
    LayoutParams linearLayoutLP = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    linearLayoutLP.gravity = Gravity.CENTER;
    container.setLayoutParams(linearLayoutLP);
    editText = new AppCompatEditText(context);
    editText.setBackgroundResource(R.color.transparent);
    editText.setInputType(InputType.TYPE_CLASS_NUMBER);
    LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    editText.setLayoutParams(layoutParams);
    addView(container);
    // Added after the container, so the EditText lies on top and receives touches while the boxes
    // only display.
    addView(editText);
    initPwdViews();
  }

  @Override public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    int h = MeasureSpec.getMode(heightMeasureSpec);
    int height;
    // A wrap_content (AT_MOST) height becomes an exact 50dp; other modes pass through unchanged.
    if (h == MeasureSpec.AT_MOST) {
      height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, getContext().getResources().getDisplayMetrics());
      heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
    }
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
  }

  /**
   * 更换 {@link #codeLength} 也就是输入框的个数
   */
  public void setEtNumber(int etNumber) {
    this.codeLength = etNumber;
    // Detached first because initPwdViews adds the same watcher again; without this it would be
    // registered once more on each call.
    editText.removeTextChangedListener(textWatcher);
    // Old boxes and any characters in them are dropped before the new set is built.
    container.removeAllViews();
    initPwdViews();
  }

  public EditText getEditText() {
    return editText;
  }

  public int getEtNumber() {
    return codeLength;
  }

  public void setInputCompleteListener(OnInputCompleteListener inputCompleteListener) {
    this.inputCompleteListener = inputCompleteListener;
  }

  /**
   * Only stores the flag; boxes already filled keep their dot state until they are next written or
   * cleared.
   */
  public void setPwdMode(boolean pwdMode) {
    this.pwdMode = pwdMode;
  }

  public final void initPwdViews() {
    Context mContext = getContext();
    int mEtNumber = codeLength;
    final EditText editText = this.editText;
    int mPwdSize = pwdSize;
    Drawable mDivider = divider;
    float mTextSize = textSize;
    int mTextColor = textColor;
    editText.setCursorVisible(false);
    // Caps the EditText at codeLength characters, which also bounds how many characters one change
    // hands to the watcher.
    editText.setFilters(new InputFilter[] {new InputFilter.LengthFilter(mEtNumber)});
    if (mDivider != null) {
      mDivider.setBounds(0, 0, mDivider.getMinimumWidth(), mDivider.getMinimumHeight());
      container.setDividerDrawable(mDivider);
    }
    pwdViews = new PwdTextView[mEtNumber];
    for (int i = 0; i < pwdViews.length; i++) {
      PwdTextView pwdView = new PwdTextView(mContext, null);
      pwdView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);
      pwdView.setTextColor(mTextColor);
      pwdView.setWidth(mPwdSize);
      pwdView.setHeight(mPwdSize);
      if (i == 0) {
        pwdView.setBackgroundDrawable(firstBackground);
      }
      else {
        pwdView.setBackgroundDrawable(normalBackground);
      }
      pwdView.setGravity(Gravity.CENTER);
      // Boxes never take focus, which leaves all input to the overlaid EditText.
      pwdView.setFocusable(false);
      pwdViews[i] = pwdView;
    }

    for (View pwd : pwdViews) {
      container.addView(pwd);
    }

    editText.addTextChangedListener(textWatcher);
    // setOnKeyListener replaces any earlier key listener, so after a rebuild only one handles
    // delete.
    editText.setOnKeyListener(new BackspaceKeyListener(this));
  }

  /**
   * @param s 输入的文字
   */
  private void setText(String s) {
    // Finds the first empty box; a box holding only whitespace counts as empty because of trim.
    int i = 0;
    for (; i < pwdViews.length; i++) {
      PwdTextView pwdView = pwdViews[i];
      String code = pwdView.getText().toString().trim();
      if (code.equals("")) {
        break;
      }
    }

    // All boxes are full, so the character is dropped and the listener is not called again.
    if (i == pwdViews.length) {
      return;
    }
    final PwdTextView pwdView = pwdViews[i];
    if (pwdMode) {//如果开启了密文模式,则输入框绘制圆点
      pwdView.showDot = true;
      // A pwdRadius of 0 means a quarter of the box's current width, using integer division: a
      // 42-pixel box gets radius 10, and a box not yet laid out has width 0.
      if (pwdRadius == 0) {
        final int defaultRadius = pwdView.getWidth() / 4;
        pwdView.radius = defaultRadius;
      }
      else {
        pwdView.radius = pwdRadius;
      }
      pwdView.invalidate();
    }
    pwdView.setText(s);
    // The filled box takes the normal look and the next box becomes current; after the last box,
    // no box is marked.
    pwdView.setBackgroundDrawable(normalBackground);
    if (i < codeLength - 1) {
      final PwdTextView nextPwdView = pwdViews[i + 1];
      nextPwdView.setBackgroundDrawable(firstBackground);
    }

    String inputContent = getInputContent();

    // Fires on the write that fills the last box, because a full row drops any later input.
    if (inputContent.length() == codeLength && inputCompleteListener != null) {
      inputCompleteListener.onInputComplete(inputContent);
    }
  }

  public static void appendText(CustomVerificationCodeView codeView, String s) {
    codeView.setText(s);
  }

  /**
   * Empties every box, makes box 0 current again and removes dots in password mode; the completion
   * listener is not called.
   */
  public final void clearAll() {
    for (int i = 0; i < pwdViews.length; i++) {
      if (i == 0) {
        pwdViews[i].setBackgroundDrawable(firstBackground);
      }
      else {
        pwdViews[i].setBackgroundDrawable(normalBackground);
      }
      if (pwdMode) {
        pwdViews[i].showDot = false;
        pwdViews[i].invalidate();
      }
      pwdViews[i].setText("");
    }
  }

  /**
   * Joins each box's trimmed text in order: boxes holding 4, 7 and nothing give 47.
   */
  public String getInputContent() {
    final StringBuilder inputContent = new StringBuilder();

    for (PwdTextView pwdView : pwdViews) {
      final String content = pwdView.getText().toString().trim();
      inputContent.append(content);
    }
    return inputContent.toString();
  }

  public interface OnInputCompleteListener {
    void onInputComplete(String inputContent);
  }

  public static class PwdTextView extends AppCompatTextView {

    public float   radius;
    public boolean showDot;

    public PwdTextView(Context context, AttributeSet attrs) {
      this(context, attrs, 0);
    }

    public PwdTextView(Context context, AttributeSet attrs, int defStyleAttr) {
      super(context, attrs, defStyleAttr);
    }

    @Override public final void onDraw(Canvas canvas) {
      super.onDraw(canvas);
      // The dot is painted after the text, centred in the box, always in black whatever textColor
      // is.
      if (showDot) {
        final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.BLACK);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawCircle(getWidth() / 2, getHeight() / 2, radius, paint);
      }
    }
  }

  public final class InputTextWatcher implements TextWatcher {

    @Override public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    /**
     * Clearing the EditText below re-enters this method with empty text, which the isEmpty check
     * skips.
     */
    @Override public final void afterTextChanged(Editable s) {
      final String text = s.toString();

      if (!TextUtils.isEmpty(text)) {
        // Splitting on the empty pattern gives one string per char, so pasting 123 sends 1, 2 and
        // 3 to the next empty boxes in turn.
        final String[] texts = text.split("");
        for (int i = 0; i < texts.length; i++) {
          if (i > codeLength) {
            return;
          }
          appendText(CustomVerificationCodeView.this, texts[i]);
          editText.setText("");
        }
      }
    }
  }
}
