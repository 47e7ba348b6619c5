/*
 * Callback interface with a single method; its position is a data index, not a padded adapter row.
 */
package com.melvoza.greasy.ui.widget.wheelview;

/**
 * Told the data index a {@link WheelView} has come to rest on.
 */
public interface OnWheelSelectedListener {
    void onWheelSelected(int position);
}
