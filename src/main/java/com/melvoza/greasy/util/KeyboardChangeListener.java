/*
 * Detects the soft keyboard by checking the visible display frame of the activity's content view
 * on every global layout. The first nonzero height becomes the keyboard-hidden baseline. Later
 * changes report the difference from it as the keyboard height to two optional callbacks, which
 * take the same values in opposite order. With a lifecycle owner, the layout listener is removed
 * on pause and destroy and added again on resume.
 */
package com.melvoza.greasy.util;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

public class KeyboardChangeListener implements ViewTreeObserver.OnGlobalLayoutListener, LifecycleObserver {

    public        OnKeyboardChangeListener listener;
    public        View                     contentView;
    public        int                      lastHeight;
    public        int                      maxHeight;
    public        boolean                  keyboardVisible = false;
    public        Lifecycle                lifecycle;
    public        KeyboardListener         keyboardListener;

    public KeyboardChangeListener(Activity activity, @Nullable LifecycleOwner owner) {
        // A null activity leaves every field unset, so no layout events are registered.
        if (activity == null) {
            return;
        }

        contentView = activity.findViewById(android.R.id.content);
        if (contentView!= null){
            contentView.getViewTreeObserver().addOnGlobalLayoutListener(this);
        }

        if (owner == null){
            if (lifecycle!= null){
                lifecycle.removeObserver(this);
                lifecycle = null;
            }
        }else{
            if (lifecycle!= null){
                lifecycle.removeObserver(this);
                lifecycle = null;
            }

            // Registering with the owner's lifecycle makes pause, resume and destroy below run on
            // those events.
            lifecycle = owner.getLifecycle();
            lifecycle.addObserver(this);
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void destroy(){
        if (contentView!=null){
            contentView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        }
    }

    @Override
    public final void onGlobalLayout() {

        Rect r = new Rect();
        contentView.getWindowVisibleDisplayFrame(r);
        int height = (r.height());

        // A zero height is ignored, so it never becomes the baseline.
        if (height == 0){
            return;
        }

        boolean shouldCallback = false;

        // maxHeight is set only here, once. With a baseline of 2000, a later reading of 1200
        // reports visible with offset 800, and a return to 2000 reports hidden with 0.
        if (lastHeight == 0){
            lastHeight = height;
            maxHeight = height;
            shouldCallback = false;
        }else if (lastHeight == height){
            shouldCallback = false;
        }else{
            lastHeight = height;
            shouldCallback = true;
        }

        if (shouldCallback){
            int offset = 0;
            if (maxHeight == height){
                //说明键盘隐藏了
                offset = 0;
                keyboardVisible = false;
            }else {
                //键盘弹起了
                offset = maxHeight - height;
                keyboardVisible = true;
            }
            if (listener!= null){
                listener.onKeyboardChanged(offset, keyboardVisible);
            }
            if (keyboardListener != null) {
                keyboardListener.onKeyboardChange(keyboardVisible, offset);
            }
        }
    }

    public interface OnKeyboardChangeListener{
        void onKeyboardChanged(int offset, boolean visible);
    }

    /** The callers' form: shown first, then the keyboard height (0 when hidden). */
    public interface KeyboardListener {
        void onKeyboardChange(boolean isShow, int height);
    }

    public void setKeyBoardListener(KeyboardListener keyboardListener) {
        this.keyboardListener = keyboardListener;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void pause(){
        // Pausing only detaches the layout listener; lastHeight and maxHeight are kept for when
        // resume attaches it again.
        destroy();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void resume(){
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }
}
