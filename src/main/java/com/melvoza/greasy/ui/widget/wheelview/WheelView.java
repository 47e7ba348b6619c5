/*
 * Builds a snapping picker from a RecyclerView inside a FrameLayout: a coloured band behind the
 * list, a list window exactly 2 × offset + 1 rows tall, and padding rows so the first and last
 * data items can reach the middle. Scroll callbacks turn the pixel offset into a data index,
 * restyle the visible rows and call the listener. setData and setSelectPosition jump the list and
 * rebind every row. mSelectedPosition is shared by the scroll handler, the adapter's styling and
 * setData, which keeps the index when lists are swapped.
 */
package com.melvoza.greasy.ui.widget.wheelview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.melvoza.greasy.R;
import com.melvoza.greasy.databinding.LayoutWheelViewItemBinding;
import com.melvoza.greasy.databinding.ViewNorRecyclerWheelViewBinding;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * A picker wheel: a vertical list of strings that snaps to rows, with the selected row in the
 * middle of {@code visibleItemCount} rows. {@link #getItems()} is the data padded with
 * {@link #getOffset()} empty rows at each end, so data index {@code i} is row {@code i + offset}.
 * The listener hears the data index and item whenever a scroll brings another row to the middle;
 * {@link #setSelectPosition(int)} moves the wheel without telling it.
 */
public class WheelView extends FrameLayout {

    private final ViewNorRecyclerWheelViewBinding binding;
    private final LinearLayoutManager layoutManager;
    private final WheelAdapter adapter = new WheelAdapter();

    /**
     * The caller's items; mItems is this list with mOffset empty strings added before and after
     * it, and setData rebuilds it.
     */
    private final List<String> mData = new ArrayList<>();
    private final List<String> mItems = new ArrayList<>();
    /**
     * Fixed at construction, so the padded layout of getItems and the adapter rows stays the same
     * for the view's lifetime.
     */
    private final int mOffset;
    /**
     * Every row is exactly this tall; onWheelScrolled divides the scroll offset by it.
     */
    private final int itemHeight;
    private final float textSize;
    private final float selectedTextSize;
    private final int textColor;
    private final int selectedTextColor;

    /**
     * A data index, not an adapter row; the adapter styles row mSelectedPosition + mOffset as
     * selected.
     */
    private int mSelectedPosition = 0;
    @Nullable
    private Function0<String> formatLabel;
    @Nullable
    private Function2<Integer, String, Unit> onSelectedChanged;

    public WheelView(@NonNull Context context) {
        this(context, null);
    }

    public WheelView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Each value comes from the XML attributes first, then DefaultWheelStyle, then the dimen
        // and colour resources; every read happens before recycle.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.WheelView, defStyleAttr, R.style.DefaultWheelStyle);
        textSize = a.getDimensionPixelSize(R.styleable.WheelView_wheelTextSize,
                getResources().getDimensionPixelSize(R.dimen.wheel_view_default_text_size));
        selectedTextSize = a.getDimensionPixelSize(R.styleable.WheelView_wheelSelectedTextSize,
                getResources().getDimensionPixelSize(R.dimen.wheel_view_default_selected_text_size));
        textColor = a.getColor(R.styleable.WheelView_wheelTextColor, ContextCompat.getColor(context, R.color.text_disable));
        selectedTextColor = a.getColor(R.styleable.WheelView_wheelSelectedTextColor, ContextCompat.getColor(context, R.color.text_primary));
        itemHeight = a.getDimensionPixelSize(R.styleable.WheelView_wheelItemHeight,
                getResources().getDimensionPixelSize(R.dimen.wheel_view_default_item_height));
        int visibleItemCount = a.getInt(R.styleable.WheelView_wheelVisibleItemCount, 5);
        int selectedColor = a.getColor(R.styleable.WheelView_wheelSelectedColor,
                ContextCompat.getColor(context, R.color.wheel_view_default_selected_color));
        a.recycle();
        // Padding rows per end: visibleItemCount 5 gives 2, 4 also gives 2 (the window is still
        // five rows), and 0 or 1 give 0.
        mOffset = Math.max(visibleItemCount, 1) / 2;

        // The band behind the middle row.
        View band = new View(context);
        band.setBackgroundColor(selectedColor);
        // The band is added before the list, so the list draws over it.
        addView(band, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemHeight, android.view.Gravity.CENTER_VERTICAL));

        binding = ViewNorRecyclerWheelViewBinding.inflate(LayoutInflater.from(context), this, false);
        RecyclerView recyclerView = binding.wheelRecyclerView;
        layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        // LinearSnapHelper settles on the row nearest the list's centre, which with an odd number
        // of rows is the middle row.
        new LinearSnapHelper().attachToRecyclerView(recyclerView);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView rv, int dx, int dy) {
                onWheelScrolled();
            }
        });
        // The height is 2 × offset + 1 rows. For example, with offset 2 and 40 px rows the window
        // is 200 px and the middle row spans 80 to 120 px.
        addView(binding.getRoot(), new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemHeight * (mOffset * 2 + 1)));
    }

    public List<String> getData() {
        // Returns the list itself, not a copy.
        return mData;
    }

    /**
     * Replaces the items and keeps the wheel on the same index, or on the last item when the new
     * list is shorter: the date picker swaps the wheels' lists after each pick.
     */
    public void setData(List<String> list) {
        // A null list empties the wheel.
        mData.clear();
        if (list != null) {
            mData.addAll(list);
        }
        mItems.clear();
        for (int i = 0; i < mOffset; i++) {
            mItems.add("");
        }
        // For example, with offset 2 and data [a, b], mItems is ["", "", a, b, "", ""], so a sits
        // at row 2.
        mItems.addAll(mData);
        for (int i = 0; i < mOffset; i++) {
            mItems.add("");
        }
        adapter.notifyDataSetChanged();
        // An index past the new end moves to the last item, so 30 in a 28-item list becomes 27. An
        // empty list gives -1, which setSelectPosition ignores, so the old index is kept.
        setSelectPosition(Math.min(mSelectedPosition, mData.size() - 1));
    }

    public List<String> getItems() {
        return mItems;
    }

    public int getOffset() {
        return mOffset;
    }

    public int getSelectedPosition() {
        return mSelectedPosition;
    }

    public int getSelectPosition() {
        return mSelectedPosition;
    }

    /**
     * Moves the wheel to the data index; an index outside the data is ignored.
     */
    public void setSelectPosition(int position) {
        if (position < 0 || position >= mData.size()) {
            return;
        }
        // This is set before scrolling, so if the jump triggers onScrolled, onWheelScrolled sees
        // the same index and does not call the listener.
        mSelectedPosition = position;
        // The row at the top of the window is offset rows above the middle one.
        layoutManager.scrollToPositionWithOffset(position, 0);
        // Rebinds every row so the new middle row gets the selected style.
        adapter.notifyDataSetChanged();
    }

    /**
     * The unit written after every item, e.g. "年".
     */
    public void setGetFormatLabel(@Nullable Function0<String> label) {
        // The label function runs on every bind rather than once; padding rows never receive it.
        formatLabel = label;
        adapter.notifyDataSetChanged();
    }

    public void setOnWheelViewSelectedChanged(@Nullable Function2<Integer, String, Unit> listener) {
        onSelectedChanged = listener;
    }

    public RecyclerView getRecyclerView() {
        return binding.wheelRecyclerView;
    }

    private void onWheelScrolled() {
        // An empty list has nothing to select, and a row height of zero is excluded before the
        // division below.
        if (mData.isEmpty() || itemHeight <= 0) {
            return;
        }
        // The offset counts pixels from the top of the list. Because the first offset rows are
        // padding, scrolling n rows puts data index n in the middle. For example, with 40 px rows,
        // 85 px gives 2.125, which rounds to index 2.
        int scrolled = binding.wheelRecyclerView.computeVerticalScrollOffset();
        int position = Math.round(scrolled / (float) itemHeight);
        // Clamping keeps an overscrolled position on a real item.
        position = Math.max(0, Math.min(position, mData.size() - 1));
        // Only a change of index restyles rows and calls the listener, so scrolling within one row
        // reports nothing more.
        if (position == mSelectedPosition) {
            return;
        }
        mSelectedPosition = position;
        // Only rows on screen are restyled here; rows scrolled back into view get their style in
        // onBindViewHolder.
        for (int i = 0; i < binding.wheelRecyclerView.getChildCount(); i++) {
            View child = binding.wheelRecyclerView.getChildAt(i);
            RecyclerView.ViewHolder holder = binding.wheelRecyclerView.getChildViewHolder(child);
            if (holder instanceof WheelHolder) {
                ((WheelHolder) holder).style(holder.getBindingAdapterPosition() == position + mOffset);
            }
        }
        if (onSelectedChanged != null) {
            // The listener receives the data index and its item, not the adapter row.
            onSelectedChanged.invoke(position, mData.get(position));
        }
    }

    private class WheelHolder extends RecyclerView.ViewHolder {
        final LayoutWheelViewItemBinding row;

        WheelHolder(LayoutWheelViewItemBinding row) {
            super(row.getRoot());
            this.row = row;
        }

        /**
         * Sizes are set in pixels because they were read as pixel dimensions.
         */
        void style(boolean selected) {
            row.wheelItemText.setTextColor(selected ? selectedTextColor : textColor);
            row.wheelItemText.setTextSize(TypedValue.COMPLEX_UNIT_PX, selected ? selectedTextSize : textSize);
        }
    }

    private class WheelAdapter extends RecyclerView.Adapter<WheelHolder> {
        @NonNull
        @Override
        public WheelHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            LayoutWheelViewItemBinding row = LayoutWheelViewItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            // Forces every row to itemHeight, which both the scroll arithmetic and the window
            // height assume.
            row.getRoot().getLayoutParams().height = itemHeight;
            return new WheelHolder(row);
        }

        @Override
        public void onBindViewHolder(@NonNull WheelHolder holder, int position) {
            String item = mItems.get(position);
            // Padding rows are empty strings and get no label, so they stay blank.
            String label = formatLabel == null || item.isEmpty() ? null : formatLabel.invoke();
            holder.row.wheelItemText.setText(label == null ? item : item + label);
            // Adapter rows are shifted by mOffset from data indexes, so data index 0 is styled at
            // row mOffset.
            holder.style(position == mSelectedPosition + mOffset);
        }

        @Override
        public int getItemCount() {
            return mItems.size();
        }
    }
}
