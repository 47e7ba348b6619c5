// The maker's bubble library (rewritten here from the app's calls): where a bubble sits against its target on each axis (0 centred, 1 before, 2 after, 3 aligned to the start, 4 aligned to the end).
package com.melvoza.bubbleview;

public class RelativePos {
    public static final int CENTER_IN = 0;
    public static final int TO_BEFORE = 1;
    public static final int TO_AFTER = 2;
    public static final int ALIGN_START = 3;
    public static final int ALIGN_END = 4;

    private final int horizontalRelate;
    private final int verticalRelate;

    public RelativePos(int horizontalRelate, int verticalRelate) {
        this.horizontalRelate = horizontalRelate;
        this.verticalRelate = verticalRelate;
    }

    public int getHorizontalRelate() {
        return horizontalRelate;
    }

    public int getVerticalRelate() {
        return verticalRelate;
    }
}
