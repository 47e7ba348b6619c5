// The maker's bubble library (rewritten here from the app's calls): what every bubble view offers, where its arrow points and where along its edge the arrow sits.
package com.melvoza.bubbleview;

import android.view.View;

public interface BubbleStyle {
    enum ArrowDirection { None, Left, Up, Right, Down }

    /** TargetCenter: the arrow points at the target's centre; SelfBegin/SelfEnd: it sits near the bubble's start/end. */
    enum ArrowPosPolicy { TargetCenter, SelfBegin, SelfEnd }

    void setArrowDirection(ArrowDirection direction);

    void setArrowPosPolicy(ArrowPosPolicy policy);

    void setArrowTo(View target);

    void setArrowPosDelta(int delta);
}
