/*
 * Turns a lazy-list index into a content type by looking up the item, then applying contentType to
 * it.
 */
package com.dortedex.revcoll.ui.history

class TransactionsTabItemContentType(
    private val contentType: (item: Any?) -> Any?,
    private val items: List<Any?>
) : (@ParameterName(name = "index") Int) -> Any? {
    override fun invoke(index: Int): Any? {
        return this.contentType.invoke(this.items.get(index))
    }
}
