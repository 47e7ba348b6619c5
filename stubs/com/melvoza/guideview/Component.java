// The maker's guide library (rewritten here from the app's calls): a view shown on the guide mask beside the highlighted target.
package com.melvoza.guideview;

import android.view.LayoutInflater;
import android.view.View;

public interface Component {
    /** Sides of the target the component sits on. */
    int ANCHOR_LEFT = 1;
    int ANCHOR_TOP = 2;
    int ANCHOR_RIGHT = 3;
    int ANCHOR_BOTTOM = 4;
    int ANCHOR_OVER = 5;

    /** How the component lines up with the target along that side. */
    int FIT_START = 32;
    int FIT_END = 48;
    int FIT_CENTER = 16;

    View getView(LayoutInflater inflater);

    int getAnchor();

    int getFitPosition();

    /** Extra shift in dp. */
    int getXOffset();

    /** Extra shift in dp. */
    int getYOffset();
}
