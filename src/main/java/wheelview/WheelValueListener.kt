/*
 * Records the selected position of wheel index in the group's values, writing only when it differs
 * from the stored position.
 */
package wheelview

import com.melvoza.greasy.ui.widget.wheelview.OnWheelItemSelectedListener
import com.melvoza.greasy.ui.widget.wheelview.ext.WheelViewGroup

internal class WheelValueListener(private val group: WheelViewGroup, private val index: Int) :
    OnWheelItemSelectedListener {
    override fun onItemSelected(position: Int) {
        group.apply {
            if (values[index] != position) {
                values[index] = position
            }
        }
    }
}
