/*
 * Items report their own Int view type to a multi-type adapter.
 */
package app.model

/**
 * A list item that names its own view type (HeaderItem's parent).
 */
interface BaseItem {

    fun viewType(): Int

}
