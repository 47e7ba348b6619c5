/*
 * When wheel index changes its selection, every later wheel up to wheelCount reloads its items
 * from getData(i) and resets to position 0, so dependent columns cascade.
 */
package wheelview

import com.melvoza.greasy.ui.widget.wheelview.OnWheelItemSelectedListener
import com.melvoza.greasy.ui.widget.wheelview.WheelView2
import com.melvoza.greasy.ui.widget.wheelview.ext.LinkedWheelViewGroup

internal class ChildScrollListener(
    private val index: Int,
    private val group: LinkedWheelViewGroup
) : OnWheelItemSelectedListener {

    override fun onItemSelected(index: Int) {
        //获取下一个，直至最后一个的数据改变
        group.run {
            (this@ChildScrollListener.index + 1 until wheelCount).forEach { i ->
                (getChildAt(i) as WheelView2).apply {
                    // Child i must be a WheelView2, or the cast throws.
                    setItems(getData(i), 0)
                }
            }
        }
    }
}
