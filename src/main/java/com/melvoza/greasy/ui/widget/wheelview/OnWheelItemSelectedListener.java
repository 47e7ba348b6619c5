/*
 * Callback receiving the index of the item chosen in a wheel.
 */
package com.melvoza.greasy.ui.widget.wheelview;

public interface OnWheelItemSelectedListener{
    void onItemSelected(int selectedIndex);
}
