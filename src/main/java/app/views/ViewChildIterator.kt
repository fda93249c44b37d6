/*
 * Walks a ViewGroup's children by index against the live child count; remove() deletes the last
 * returned child and steps back.
 */
package app.views

import android.view.View
import android.view.ViewGroup

class ViewChildIterator(private val viewGroup: ViewGroup) : MutableIterator<View> {

    private var index: Int = 0
    override fun hasNext(): Boolean = index < viewGroup.childCount
    override fun next(): View = viewGroup.getChildAt(index++) ?: throw IndexOutOfBoundsException()
    override fun remove(): Unit = viewGroup.removeViewAt(--index)

}
