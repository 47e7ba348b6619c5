/*
 * Builds and shows a dark, rounded popup of icon-and-label buttons next to a long-pressed chat
 * message. Builder collects MenuItems in order, and create passes that same list to the menu. show
 * lays the items out in rows of up to five, measures the result, adds an arrow pointing at the
 * anchor, and places the window above or below the anchor. The popup aligns with the anchor's left
 * edge for received messages and its right edge for sent ones. Tapping an item runs its listener
 * and then dismisses the window.
 */
package com.netease.nim.uikit.common.ui.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;

import java.util.ArrayList;
import java.util.List;

public class MessageItemLongClickPopupMenu {

    private final Context mContext;
    /**
     * Assigned by show; the item click handlers dismiss through this field.
     */
    private PopupWindow popupWindow;
    private List<MenuItem> mMenuItems;

    private static final int ITEM_VIEW_WIDTH = 48;
    private static final int ITEM_VIEW_HEIGHT = 48;
    private static final int ARROW_WIDTH = 15;
    private static final int ARROW_HEIGHT = 15;

    private static final int WINDOW_CORNERS_RADIUS = 14;
    private final static int BACKGROUND_COLOR = Color.parseColor("#4c4c4c");

    public static final class Builder {
        private Context mContext;
        private List<MenuItem> mMenuItems;

        public Builder(Context context) {
            mContext = context;
            mMenuItems = new ArrayList<>();
        }

        public Builder addMenuItem(@DrawableRes int icon, @NonNull String label, OnClickListener clickListener) {
            mMenuItems.add(new MenuItem(icon, label, clickListener));
            return this;
        }

        public Builder addMenuItem(MenuItem item) {
            mMenuItems.add(item);
            return this;
        }

        /**
         * Inserts at the given position and shifts later items along; index must be from 0 to
         * size, or ArrayList throws IndexOutOfBoundsException.
         */
        public Builder addMenuItem(int index, MenuItem item) {
            mMenuItems.add(index, item);
            return this;
        }

        /**
         * The menu keeps a reference to this builder's list, not a copy, so items added to the
         * builder before show also appear.
         */
        public MessageItemLongClickPopupMenu create() {
            MessageItemLongClickPopupMenu popupMenu = new MessageItemLongClickPopupMenu(mContext, mMenuItems);
            return popupMenu;
        }


    }

    public static class MenuItem {
        private int icon;
        private String label;
        private OnClickListener clickListener;

        public MenuItem(@DrawableRes int icon, @NonNull String label, OnClickListener clickListener) {
            this.icon = icon;
            this.label = label;
            this.clickListener = clickListener;
        }

        public int getIcon() {
            return icon;
        }

        public String getLabel() {
            return label;
        }
    }

    public interface OnClickListener {
        public void onClick();
    }


    public MessageItemLongClickPopupMenu(Context context, List<MenuItem> menuItems) {
        mContext = context;
        mMenuItems = menuItems;
    }

    /**
     * 构建弹出菜单的内容视图，每行最多5个条目。
     */
    private LinearLayoutCompat createContentView(View anchor) {

        LinearLayoutCompat contentContainer = new LinearLayoutCompat(mContext);
        contentContainer.setOrientation(LinearLayoutCompat.VERTICAL);

        // row
        final LinearLayoutCompat rowPanel = new LinearLayoutCompat(mContext);
        rowPanel.setOrientation(LinearLayoutCompat.VERTICAL);
        rowPanel.setBackground(getBackground());
        rowPanel.setDividerPadding(ScreenUtil.dip2px(0));
        // Rows are separated by the 1px divider built below, which is drawn only between rows.
        rowPanel.setShowDividers(LinearLayoutCompat.SHOW_DIVIDER_MIDDLE);
        rowPanel.setPadding(ScreenUtil.dip2px(10), 0, ScreenUtil.dip2px(10), 0);
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(Color.parseColor("#5e5e5e"));
        drawable.setSize(10, 1);
        rowPanel.setDividerDrawable(drawable);

        int itemCountPerRow = 5; //每行的条目数量
        int mostItemCount = mMenuItems.size(); //总条目
        // rowCount is the index of the last row. For example, 7 items give 7/5 + 1 - 1 = 1, so
        // rows 0 and 1 are built, and exactly 5 items give 0, a single row. An empty list gives
        // -1, so the loop adds no rows.
        int rowCount = (mostItemCount / itemCountPerRow) + ((mostItemCount % itemCountPerRow > 0 ? 1 : 0)) - 1; //行数（从0开始）

        for (int k = 0; k <= rowCount; k++) { // each row.
            // line
            LinearLayoutCompat linearLayoutCompat = new LinearLayoutCompat(mContext);
            linearLayoutCompat.setOrientation(LinearLayoutCompat.HORIZONTAL);
            rowPanel.addView(linearLayoutCompat, new LinearLayoutCompat.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            int start = k * itemCountPerRow;

            int end;
            if (k == rowCount) { //结束位置要考虑不足item个数情况，如果是最后一行，结束位置应该是总个数。
                end = mostItemCount;
            } else {
                end = (k + 1) * itemCountPerRow;
            }

            // With 7 items, row 0 gets subList(0, 5) and the last row gets subList(5, 7).
            List<MenuItem> itemsInRow = mMenuItems.subList(start, end);
            // item.
            for (int i = 0; i < itemsInRow.size(); i++) { // each item.

                final MenuItem menuItem = itemsInRow.get(i);

                LinearLayoutCompat itemLayout = new LinearLayoutCompat(mContext);
                itemLayout.setOrientation(LinearLayoutCompat.VERTICAL);
                itemLayout.setGravity(Gravity.CENTER);
                itemLayout.setBackgroundResource(R.drawable.message_item_pop_menu_list_item_bg_selecter);

                AppCompatImageView imageView = new AppCompatImageView(mContext);
                AppCompatTextView labelView = new AppCompatTextView(mContext);
                imageView.setImageResource(menuItem.getIcon());
                labelView.setTextSize(11);
                labelView.setTextColor(Color.WHITE);
                labelView.setText(menuItem.getLabel());

                // The icon is 16dp square, and its label sits 7dp below it.
                int seventeenDp = ScreenUtil.dip2px(16);
                itemLayout.addView(imageView, new LinearLayoutCompat.LayoutParams(seventeenDp, seventeenDp));

                LinearLayoutCompat.LayoutParams labelParams = new LinearLayoutCompat.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                labelParams.topMargin = ScreenUtil.dip2px(7);
                itemLayout.addView(labelView, labelParams);

                // Every item cell gets the same fixed size, 48dp wide and 48 + 28 = 76dp tall,
                // whatever the label length.
                final int
                        minWidth = ScreenUtil.dip2px(ITEM_VIEW_WIDTH),
                        minHeight = ScreenUtil.dip2px(ITEM_VIEW_HEIGHT) + ScreenUtil.dip2px(24 + 4);

                linearLayoutCompat.addView(itemLayout, new LinearLayoutCompat.LayoutParams(minWidth, minHeight));

                // Runs the item's listener and then dismisses. show assigns popupWindow right
                // after this view is built, so the field is set before any tap can arrive.
                itemLayout.setOnClickListener(v -> {
                    menuItem.clickListener.onClick();
                    popupWindow.dismiss();
                });
            }
        }

        // menus.
        contentContainer.addView(rowPanel, new LinearLayoutCompat.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        return contentContainer;

    }


    /**
     * Builds a rounded rectangle with 14dp on all eight radii (two per corner), filled with
     * BACKGROUND_COLOR.
     */
    private Drawable getBackground() {/*弹出菜单背景*/
        final GradientDrawable drawable = new GradientDrawable();
        int r = ScreenUtil.dip2px(WINDOW_CORNERS_RADIUS);
        drawable.setCornerRadii(new float[]{r, r, r, r, r, r, r, r});
        drawable.setColor(BACKGROUND_COLOR);
        return drawable;
    }

    /**
     * Builds a new content view and PopupWindow on each call; the window wraps its content and is
     * focusable, as the last constructor argument sets.
     */
    public void show(final View anchor, RecyclerView recyclerView, MsgDirectionEnum msgDirectionEnum) {
        final LinearLayoutCompat contentView = createContentView(anchor);
        this.popupWindow = new PopupWindow(contentView,
                LinearLayoutCompat.LayoutParams.WRAP_CONTENT,
                LinearLayoutCompat.LayoutParams.WRAP_CONTENT, true);
        this.popupWindow.setTouchable(true);
        this.popupWindow.setOnDismissListener(() -> {

        });

        // show popup window.
        contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int contentViewWidth = contentView.getMeasuredWidth();
        int contentViewHeight = contentView.getMeasuredHeight();

        Rect rect = new Rect();
        recyclerView.getGlobalVisibleRect(rect);
        rect.toString();

        Rect targetRect = new Rect();
        anchor.getGlobalVisibleRect(targetRect);
        targetRect.toString();


        LinearLayoutCompat.LayoutParams arrowLayoutParams = new LinearLayoutCompat.LayoutParams(ScreenUtil.dip2px(12), ScreenUtil.dip2px(5));

        AppCompatImageView imageView = new AppCompatImageView(mContext);
        imageView.setImageResource(R.drawable.shape_popup_arrow_up);
        // The arrow sits under the anchor's horizontal center. When half the anchor width is at
        // most the 14dp corner radius, 14dp more is added so the arrow clears the rounded corner:
        // an anchor 20dp wide gives 10dp, which becomes 24dp.
        int marginStart = targetRect.width() / 2;
        if (marginStart <= ScreenUtil.dip2px(WINDOW_CORNERS_RADIUS)) {
            marginStart += ScreenUtil.dip2px(WINDOW_CORNERS_RADIUS) + 0;
        }
        // For sent messages the popup's right edge lines up with the anchor's right edge. The
        // arrow is then offset by the content width, minus half the anchor width, minus the 12dp
        // arrow width.
        ViewCompat.setTranslationX(imageView, msgDirectionEnum == MsgDirectionEnum.Out ? contentViewWidth - targetRect.width() / 2 - arrowLayoutParams.width : marginStart);


        // The popup goes below the anchor only when the anchor's top is less than twice the list's
        // top. For example, with a list top of 200, an anchor top of 350 puts it below and an
        // anchor top of 450 puts it above.
        if (targetRect.top < rect.top * 2) { //如果要显示在view的上方，可用区域是否足够，不够就放在view下面显示
            contentView.addView(imageView, 0, arrowLayoutParams);//视图第一个增加箭头向上
            // x is the anchor's left edge for received messages, or its right edge minus the popup
            // width for sent ones.
            int durationX = targetRect.left;
            if (msgDirectionEnum == MsgDirectionEnum.Out) {
                durationX = targetRect.right - contentViewWidth;
            }
            int durationY = targetRect.bottom + ScreenUtil.dip2px(5); //向下偏移箭头高度间距5dp
            popupWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, durationX, durationY);
        } else {
            ViewCompat.setRotation(imageView, 180); //面向下的箭头
            contentView.addView(imageView, arrowLayoutParams);
            //目标控件左边界
            int durationX = targetRect.left;
            if (msgDirectionEnum == MsgDirectionEnum.Out) {
                durationX = targetRect.right - contentViewWidth;
            }
            //上平移动量
            int heightDu = contentViewHeight + arrowLayoutParams.height;
            // Moves up by the measured content height plus the arrow height, because the arrow was
            // added after measuring, and then 5dp more as a gap above the anchor.
            int durationY = targetRect.top - heightDu - ScreenUtil.dip2px(5);
            popupWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, durationX, durationY);
        }

    }

}
