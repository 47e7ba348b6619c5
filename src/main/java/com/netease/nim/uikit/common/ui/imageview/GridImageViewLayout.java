/*
 * Lays out one to nine tiles inside a rounded red card by dividing its width into a 6x6 grid of
 * square cells separated by a fixed gap. The cell size comes from onSizeChanged or setTotalWidth.
 * getRectList picks a fixed arrangement of cell-aligned rectangles for the number of PuzzleBean
 * items. updateUI then inflates one item view per rectangle, sizing it to the rectangle and
 * placing it with top and left margins. Width and spacing must be set before setPuzzleBeans,
 * because updateUI reads the current cell size and onSizeChanged does not rebuild the children.
 */
package com.netease.nim.uikit.common.ui.imageview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.business.session.extension.model.PuzzleBean;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

public class GridImageViewLayout extends CardView {


    private static final String TAG = "GridImage";

    /**
     * Only the size of this list is read; it chooses the arrangement, and null or empty means no
     * tiles.
     */
    private List<PuzzleBean> puzzleBeans;

    /**
     * Pixel width of the grid; it is also returned as the extent of all six cells, so the last
     * column ends at the right edge.
     */
    private int totalWidth = 0;
    private int gridSpacing = 2;
    private int singeGridSize = 0;

    //每一行or每一列最多游多少个格子
    private static final int GRID_MAX_COUNT = 6;

    public GridImageViewLayout(@NonNull Context context) {
        this(context,null);
    }

    public GridImageViewLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public GridImageViewLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Returns the pixel extent of count adjacent cells including the gaps between them, used both
     * as a size and as the far edge of a rectangle; for example, with width 600 and gap 6, the
     * cell size is 94 and count 3 gives 3*94 + 2*6 = 294.
     */
    private int getGridSizeByCount(@IntRange(from = 1,to = GRID_MAX_COUNT) int count){
        int minCount = Math.min(count, GRID_MAX_COUNT);
        int gTemP =  minCount * singeGridSize  + (count - 1) * gridSpacing;
        // The formula for six cells gives 6*(w/6) - gap, short of the full width by the gap plus
        // the division remainder (594 instead of 600 above), so the whole width is returned
        // instead.
        if(GRID_MAX_COUNT == count){
            return totalWidth;
        }
        return gTemP;
    }


    /**
     * 根据要显示的拼图的数量，确定其位置及大小。
     * @param count 要显示的拼图的数量
     * @return
     */
    private List<Rect> getRectList(int count){
        // Rects are (left, top, right, bottom) in pixels; a piece that starts after another starts
        // at that edge plus gap, and the arrangement's height varies by count, from 3 cells for
        // two pieces to 6 cells for five or more.
        List<Rect> rectList = new ArrayList<>();

        int gap = gridSpacing;
        switch (count){
            case 1:
                //一块
                rectList.add(new Rect(0,0,getGridSizeByCount(GRID_MAX_COUNT), getGridSizeByCount(4)));

                break;
            case 2:
                //2块
                rectList.add(new Rect(0, 0 ,getGridSizeByCount(3), getGridSizeByCount(3)));
                rectList.add(new Rect(getGridSizeByCount(3) + gap, 0 ,getGridSizeByCount(6), getGridSizeByCount(3)));
                break;
            case 3:
                //3块
                rectList.add(new Rect(0, 0 ,getGridSizeByCount(3), getGridSizeByCount(2)));
                rectList.add(new Rect(0, getGridSizeByCount(2) + gap ,getGridSizeByCount(3), getGridSizeByCount(4)));
                rectList.add(new Rect(getGridSizeByCount(3) + gap, 0 ,getGridSizeByCount(6), getGridSizeByCount(4)));
                break;
            case 4:
                //4块
                rectList.add(new Rect(0, 0 ,getGridSizeByCount(3), getGridSizeByCount(3)));
                rectList.add(new Rect(0, getGridSizeByCount(3) + gap ,getGridSizeByCount(3), getGridSizeByCount(5)));
                rectList.add(new Rect(getGridSizeByCount(3) + gap, 0 ,getGridSizeByCount(6), getGridSizeByCount(2)));
                rectList.add(new Rect(getGridSizeByCount(3) + gap, getGridSizeByCount(2) + gap ,getGridSizeByCount(6), getGridSizeByCount(5)));
                break;
            case 5:
                //5块
                rectList.add(new Rect(0, 0 ,getGridSizeByCount(4), getGridSizeByCount(3)));
                rectList.add(new Rect(0, getGridSizeByCount(3) + gap ,getGridSizeByCount(4), getGridSizeByCount(6)));
                rectList.add(new Rect(getGridSizeByCount(4) + gap, 0 ,getGridSizeByCount(6), getGridSizeByCount(2)));
                rectList.add(new Rect(getGridSizeByCount(4) + gap, getGridSizeByCount(2) + gap ,getGridSizeByCount(6), getGridSizeByCount(4)));
                rectList.add(new Rect(getGridSizeByCount(4) + gap, getGridSizeByCount(4) + gap ,getGridSizeByCount(6), getGridSizeByCount(6)));
                break;
            case 6:
                //6块
                rectList.add(new Rect(0, 0 ,getGridSizeByCount(2), getGridSizeByCount(2)));
                rectList.add(new Rect(0, getGridSizeByCount(2) + gap ,getGridSizeByCount(2), getGridSizeByCount(4)));
                rectList.add(new Rect(0, getGridSizeByCount(4) + gap ,getGridSizeByCount(2), getGridSizeByCount(6)));

                rectList.add(new Rect(getGridSizeByCount(2) + gap, 0 ,getGridSizeByCount(4), getGridSizeByCount(2)));
                rectList.add(new Rect(getGridSizeByCount(4) + gap, 0 ,getGridSizeByCount(6), getGridSizeByCount(2)));
                rectList.add(new Rect(getGridSizeByCount(2) + gap, getGridSizeByCount(2) + gap  ,getGridSizeByCount(6), getGridSizeByCount(6)));
                break;
            case 7:
                //7块
                rectList.add(new Rect(0, 0 ,getGridSizeByCount(2), getGridSizeByCount(2)));

                rectList.add(new Rect(getGridSizeByCount(2) + gap, 0 ,getGridSizeByCount(4), getGridSizeByCount(2)));
                rectList.add(new Rect(getGridSizeByCount(4) + gap, 0 ,getGridSizeByCount(6), getGridSizeByCount(2)));

                rectList.add(new Rect(0, getGridSizeByCount(2) + gap ,getGridSizeByCount(3), getGridSizeByCount(4)));
                rectList.add(new Rect(getGridSizeByCount(3) + gap, getGridSizeByCount(2) + gap  ,getGridSizeByCount(6), getGridSizeByCount(4)));

                rectList.add(new Rect(0, getGridSizeByCount(4) + gap  ,getGridSizeByCount(3), getGridSizeByCount(6)));
                rectList.add(new Rect(getGridSizeByCount(3) + gap, getGridSizeByCount(4) + gap  ,getGridSizeByCount(6), getGridSizeByCount(6)));
                break;
            case 8:
                //8块
                rectList.add(new Rect(0, 0 ,getGridSizeByCount(2), getGridSizeByCount(2)));

                rectList.add(new Rect(getGridSizeByCount(2) + gap, 0 ,getGridSizeByCount(4), getGridSizeByCount(2)));
                rectList.add(new Rect(getGridSizeByCount(4) + gap, 0 ,getGridSizeByCount(6), getGridSizeByCount(2)));

                rectList.add(new Rect(0, getGridSizeByCount(2) + gap ,getGridSizeByCount(3), getGridSizeByCount(4)));
                rectList.add(new Rect(getGridSizeByCount(3) + gap, getGridSizeByCount(2) + gap  ,getGridSizeByCount(6), getGridSizeByCount(4)));

                rectList.add(new Rect(0, getGridSizeByCount(4) + gap  ,getGridSizeByCount(2), getGridSizeByCount(6)));
                rectList.add(new Rect(getGridSizeByCount(2) + gap, getGridSizeByCount(4) + gap  ,getGridSizeByCount(4), getGridSizeByCount(6)));
                rectList.add(new Rect(getGridSizeByCount(4) + gap, getGridSizeByCount(4) + gap  ,getGridSizeByCount(6), getGridSizeByCount(6)));
                break;
            case 9:
                //9块
                rectList.add(new Rect(0, 0 ,getGridSizeByCount(2), getGridSizeByCount(2)));

                rectList.add(new Rect(getGridSizeByCount(2) + gap, 0 ,getGridSizeByCount(4), getGridSizeByCount(2)));
                rectList.add(new Rect(getGridSizeByCount(4) + gap, 0 ,getGridSizeByCount(6), getGridSizeByCount(2)));

                rectList.add(new Rect(0, getGridSizeByCount(2) + gap ,getGridSizeByCount(2), getGridSizeByCount(4)));
                rectList.add(new Rect(getGridSizeByCount(2) + gap, getGridSizeByCount(2) + gap  ,getGridSizeByCount(4), getGridSizeByCount(4)));
                rectList.add(new Rect(getGridSizeByCount(4) + gap, getGridSizeByCount(2) + gap  ,getGridSizeByCount(6), getGridSizeByCount(4)));

                rectList.add(new Rect(0, getGridSizeByCount(4) + gap  ,getGridSizeByCount(2), getGridSizeByCount(6)));
                rectList.add(new Rect(getGridSizeByCount(2) + gap, getGridSizeByCount(4) + gap  ,getGridSizeByCount(4), getGridSizeByCount(6)));
                rectList.add(new Rect(getGridSizeByCount(4) + gap, getGridSizeByCount(4) + gap  ,getGridSizeByCount(6), getGridSizeByCount(6)));
                break;
            // A count of zero or above nine yields an empty list, so updateUI adds no tiles.
            default:
                break;
        }
        return rectList;
    }

    private void init(){
        // Overrides the 2 pixel field default with 2dp converted to pixels.
        gridSpacing = ScreenUtil.dip2px(2);
        setCardBackgroundColor(Color.RED);
        setRadius(ScreenUtil.dip2px(10));
        setCardElevation(0);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        totalWidth = w;
        // Integer division drops the remainder, e.g. width 604 with gap 6 gives 100 - 6 = 94 per
        // cell.
        singeGridSize = w / GRID_MAX_COUNT - gridSpacing;
    }

    public void setPuzzleBeans(List<PuzzleBean> puzzleBeans){
        this.puzzleBeans = puzzleBeans;
        updateUI();
    }

    /**
     * singeGridSize is not recomputed here, so call this before setTotalWidth or before the view
     * is sized.
     */
    public void setGridSpacing(int gridSpacing){
        this.gridSpacing = gridSpacing;
    }

    public void setTotalWidth(int totalWidth){
        this.totalWidth = totalWidth;
        // Same derivation as onSizeChanged, letting the grid be sized before any layout pass has
        // run.
        singeGridSize = totalWidth / GRID_MAX_COUNT - gridSpacing;
        setMinimumWidth(totalWidth);
    }

    public void updateUI(){
        // Clears old tiles first so repeated calls replace rather than append.
        removeAllViews();
        if(null == puzzleBeans || puzzleBeans.isEmpty()){
            return;
        }
        // Tile count follows the rectangle list, not the bean list, so more than nine beans
        // produce no tiles.
        List<Rect> rectList = getRectList(puzzleBeans.size());
        for (int i = 0; i< rectList.size(); i++){
            Rect rect = rectList.get(i);
            // Inflated without attaching so the computed LayoutParams below decide the size
            // instead of the item layout's own root parameters.
            View view = LayoutInflater.from(getContext()).inflate(R.layout.nim_grid_image_view_item_layout, this, false);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(rect.width(),rect
                    .height());
            // CardView is a FrameLayout, so top and left margins place each child at its
            // rectangle's corner.
            params.topMargin = rect.top;
            params.leftMargin = rect.left;
            addView(view,params);
        }
    }
}
