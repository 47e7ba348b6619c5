/*
 * Maps an item's header flag to view type -99 or -100.
 */
package app.model

/**
 * 标题条目
 */
interface HeaderItem : BaseItem {

    /**
     * 是否是标题
     */
    fun isHeader(): Boolean

    override fun viewType(): Int = if (isHeader()) -99 else -100

}
