/*
 * Draws a square 3×3 dot grid and turns touch gestures into an ordered list of cells. onTouchEvent
 * starts a fresh pattern on down and feeds every touched point, historical ones included, through
 * hitCell and addCell. On up it hands a copy of the list to OnPatternListener, and the pattern
 * stays drawn until setDisplayMode or clearPattern replaces it. mPattern and the drawn grid always
 * change together, so onDraw colours dots from drawn and lines from mPattern.
 */
package com.melvoza.greasy.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

/**
 * A 3×3 gesture lock. A finger drawn across the dots joins each dot it passes (once each); lifting
 * it reports the joined cells to the listener. {@link #serializePattern} writes the cells as the
 * digits {@code row * 3 + column}, the form the lock screens hash and store.
 */
public class LockPatternView extends View {

    /**
     * The mode changes only the colours used in onDraw; touch handling ignores it.
     */
    public enum DisplayMode {
        Correct, Wrong
    }

    /**
     * A dot of the grid: row i, column j.
     */
    public static final class Cell {
        /**
         * Row and column are each 0 to 2, because only the static grid creates cells.
         */
        public final int i;
        public final int j;

        private Cell(int i, int j) {
            this.i = i;
            this.j = j;
        }

        /**
         * Returns the shared instance, so cells can be compared with ==; an index outside 0..2
         * throws ArrayIndexOutOfBoundsException.
         */
        public static Cell of(int i, int j) {
            return CELLS[i][j];
        }

        @Override
        public String toString() {
            return "(" + i + "," + j + ")";
        }
    }

    /**
     * Nine shared cells, built once in the static block; every cell the view handles comes from
     * here.
     */
    private static final Cell[][] CELLS = new Cell[3][3];

    static {
        for (int i = 0; i < 3; i++) {
            for (int j = 0; j < 3; j++) {
                CELLS[i][j] = new Cell(i, j);
            }
        }
    }

    /**
     * During a gesture the view calls onPatternCleared, then onPatternStart, then
     * onPatternCellAdded once for each joined cell, and onPatternDetected when the finger lifts. A
     * cancelled gesture ends with onPatternCleared instead.
     */
    public interface OnPatternListener {
        void onPatternStart();

        void onPatternCleared();

        void onPatternCellAdded();

        void onPatternDetected(ArrayList<Cell> mPattern);
    }

    /**
     * Joined cells in the order they were joined; addCell consults drawn so that a gesture never
     * adds a cell twice.
     */
    private final ArrayList<Cell> mPattern = new ArrayList<>();
    /**
     * drawn[i][j] is true exactly when cell (i, j) is in mPattern.
     */
    private final boolean[][] drawn = new boolean[3][3];
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private DisplayMode mDisplayMode = DisplayMode.Correct;
    private boolean mInputEnabled = true;
    /**
     * True only between a down event and its up or cancel; move and up events outside a gesture
     * are refused.
     */
    private boolean inProgress = false;
    /**
     * -1 means there is no finger position, which onDraw reads as "draw no trailing line".
     */
    private float touchX = -1;
    private float touchY = -1;
    @Nullable
    private OnPatternListener listener;

    public LockPatternView(Context context) {
        this(context, null);
    }

    public LockPatternView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Round caps close the joints between consecutive segments.
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void setOnPatternListener(@Nullable OnPatternListener listener) {
        this.listener = listener;
    }

    public boolean getInputEnabled() {
        return mInputEnabled;
    }

    public void setInputEnabled(boolean enabled) {
        mInputEnabled = enabled;
    }

    public DisplayMode getDisplayMode() {
        return mDisplayMode;
    }

    /**
     * Returns a copy, so callers cannot change what the view draws.
     */
    public List<Cell> getPattern() {
        return new ArrayList<>(mPattern);
    }

    /**
     * Shows the given cells in the given mode (Wrong draws them red).
     */
    public void setDisplayMode(DisplayMode mode, @Nullable List<Cell> cells) {
        // Replaces the pattern without calling the listener; the given cells are marked drawn so
        // that onDraw colours them in the chosen mode.
        mPattern.clear();
        clearDrawn();
        if (cells != null) {
            for (Cell c : cells) {
                mPattern.add(c);
                drawn[c.i][c.j] = true;
            }
        }
        mDisplayMode = mode;
        invalidate();
    }

    public void clearPattern() {
        // Also resets the mode to Correct, so the next gesture is not coloured by an earlier
        // Wrong.
        mPattern.clear();
        clearDrawn();
        mDisplayMode = DisplayMode.Correct;
        invalidate();
    }

    private void clearDrawn() {
        for (int i = 0; i < 3; i++) {
            for (int j = 0; j < 3; j++) {
                drawn[i][j] = false;
            }
        }
    }

    /**
     * The cells as the digits row * 3 + column, e.g. the top row left to right is "012".
     */
    public static String serializePattern(@Nullable List<Cell> cells) {
        // Null gives an empty string, the same result as an empty list.
        if (cells == null) {
            return "";
        }
        // Each cell adds one digit, so the list size is the final length; for example, (2, 1) adds
        // 7, and the diagonal from the top left is "048".
        StringBuilder sb = new StringBuilder(cells.size());
        for (Cell c : cells) {
            sb.append(c.i * 3 + c.j);
        }
        return sb.toString();
    }

    public static List<Cell> deserializePattern(@Nullable String string) {
        List<Cell> cells = new ArrayList<>();
        if (string == null) {
            return cells;
        }
        for (int k = 0; k < string.length(); k++) {
            // Characters other than '0' to '8' are skipped, so "0a48" gives (0,0), (1,1), (2,2);
            // repeated digits are kept as repeats.
            int d = string.charAt(k) - '0';
            if (d >= 0 && d < 9) {
                cells.add(Cell.of(d / 3, d % 3));
            }
        }
        return cells;
    }

    private float cellWidth() {
        // Padding stays outside the grid. For example, a 300 px wide view with no padding has 100
        // px cells centred at 50, 150 and 250.
        return (getWidth() - getPaddingLeft() - getPaddingRight()) / 3f;
    }

    private float cellHeight() {
        return (getHeight() - getPaddingTop() - getPaddingBottom()) / 3f;
    }

    private float centerX(int j) {
        return getPaddingLeft() + cellWidth() * (j + 0.5f);
    }

    private float centerY(int i) {
        return getPaddingTop() + cellHeight() * (i + 0.5f);
    }

    /**
     * The cell whose dot the point lies on (within a third of the cell size of its centre), or null.
     */
    @Nullable
    private Cell hitCell(float x, float y) {
        // The radius is a third of the smaller cell side, so two hit circles never meet: their
        // radii add up to 2/3 of a cell, while centres are a whole cell apart. With 100 px cells,
        // a touch 30 px from a centre hits and one 40 px away does not.
        float radius = Math.min(cellWidth(), cellHeight()) / 3f;
        for (int i = 0; i < 3; i++) {
            for (int j = 0; j < 3; j++) {
                float dx = x - centerX(j);
                float dy = y - centerY(i);
                // Comparing squared distances avoids a square root.
                if (dx * dx + dy * dy <= radius * radius) {
                    return CELLS[i][j];
                }
            }
        }
        return null;
    }

    private void addCell(Cell cell) {
        // A cell joins at most once; passing over it again adds nothing and calls no listener.
        if (drawn[cell.i][cell.j]) {
            return;
        }
        // A straight line over the middle dot of a row, column or diagonal joins that dot too.
        if (!mPattern.isEmpty()) {
            Cell last = mPattern.get(mPattern.size() - 1);
            int di = cell.i - last.i;
            int dj = cell.j - last.j;
            // Only jumps of two rows and/or two columns, with no step of one, qualify. For
            // example, (0,0)→(0,2) adds (0,1) and (0,0)→(2,2) adds (1,1), but (0,0)→(2,1) has no
            // dot in between and adds nothing.
            if (Math.abs(di) != 1 && Math.abs(dj) != 1 && (Math.abs(di) == 2 || Math.abs(dj) == 2)) {
                // Here di / 2 and dj / 2 are each -1, 0 or 1, so the middle always lies inside the
                // grid.
                Cell middle = CELLS[last.i + di / 2][last.j + dj / 2];
                if (!drawn[middle.i][middle.j]) {
                    drawn[middle.i][middle.j] = true;
                    // The middle cell goes in before the end cell, so the order follows the
                    // finger.
                    mPattern.add(middle);
                    if (listener != null) listener.onPatternCellAdded();
                }
            }
        }
        drawn[cell.i][cell.j] = true;
        mPattern.add(cell);
        if (listener != null) listener.onPatternCellAdded();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false lets the event go to other views while input is off.
        if (!mInputEnabled || !isEnabled()) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                // A new touch always drops the previous pattern, whatever mode it was shown in.
                clearPattern();
                if (listener != null) listener.onPatternCleared();
                inProgress = true;
                if (listener != null) listener.onPatternStart();
                Cell hit = hitCell(x, y);
                if (hit != null) addCell(hit);
                touchX = x;
                touchY = y;
                invalidate();
                // Returning true on down is what makes the view receive the following move and up
                // events.
                return true;
            }
            case MotionEvent.ACTION_MOVE: {
                if (!inProgress) return false;
                // A fast swipe packs several points into one move event. Checking each point,
                // oldest first, keeps a dot crossed between frames from being skipped.
                for (int h = 0; h < event.getHistorySize(); h++) {
                    Cell hit = hitCell(event.getHistoricalX(h), event.getHistoricalY(h));
                    if (hit != null) addCell(hit);
                }
                Cell hit = hitCell(x, y);
                if (hit != null) addCell(hit);
                touchX = x;
                touchY = y;
                invalidate();
                return true;
            }
            case MotionEvent.ACTION_UP: {
                if (!inProgress) return false;
                inProgress = false;
                // The trailing line disappears, but the joined cells stay on screen for the caller
                // to mark Wrong or clear.
                touchX = -1;
                touchY = -1;
                invalidate();
                // A tap that touched no dot reports nothing; the listener gets its own copy and
                // may keep it.
                if (!mPattern.isEmpty() && listener != null) {
                    listener.onPatternDetected(new ArrayList<>(mPattern));
                }
                return true;
            }
            case MotionEvent.ACTION_CANCEL: {
                // Cancel clears the grid and never reports a pattern, even when cells were already
                // joined.
                inProgress = false;
                clearPattern();
                if (listener != null) listener.onPatternCleared();
                return true;
            }
            default:
                return false;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The view is always square. For example, 600×800 measures as 600×600, and 0×500, whose
        // smaller side is zero, measures as 500×500.
        int size = Math.min(getMeasuredWidth(), getMeasuredHeight());
        if (size == 0) size = Math.max(getMeasuredWidth(), getMeasuredHeight());
        setMeasuredDimension(size, size);
    }

    @Override
    protected void onDraw(@NonNull Canvas canvas) {
        super.onDraw(canvas);
        // Joined dots and lines share one colour, with a different one in Wrong mode; unjoined
        // dots use a third colour.
        int active = mDisplayMode == DisplayMode.Wrong ? Color.parseColor("#FFD93A3A") : Color.parseColor("#FFFF5C7A");
        // The dot radius is a sixth of the cell side and the line width is half that radius, so
        // both scale with the view.
        float radius = Math.min(cellWidth(), cellHeight()) / 6f;
        linePaint.setColor(active);
        linePaint.setStrokeWidth(radius / 2f);
        // Lines are drawn before the dots, so each dot covers the ends of its segments.
        for (int k = 1; k < mPattern.size(); k++) {
            Cell a = mPattern.get(k - 1);
            Cell b = mPattern.get(k);
            canvas.drawLine(centerX(a.j), centerY(a.i), centerX(b.j), centerY(b.i), linePaint);
        }
        // The segment to the finger shows only while a gesture is live and at least one cell is
        // joined.
        if (inProgress && !mPattern.isEmpty() && touchX >= 0) {
            Cell last = mPattern.get(mPattern.size() - 1);
            canvas.drawLine(centerX(last.j), centerY(last.i), touchX, touchY, linePaint);
        }
        for (int i = 0; i < 3; i++) {
            for (int j = 0; j < 3; j++) {
                dotPaint.setColor(drawn[i][j] ? active : Color.parseColor("#FFCCCCCC"));
                canvas.drawCircle(centerX(j), centerY(i), radius, dotPaint);
            }
        }
    }
}
