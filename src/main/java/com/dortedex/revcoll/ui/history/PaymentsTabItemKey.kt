/*
 * Turns a lazy-list index into a key by looking up the item, then applying key to it.
 */
package com.dortedex.revcoll.ui.history

class PaymentsTabItemKey(
    private val key: (item: Any?) -> Any?,
    private val items: List<Any?>
) : (@ParameterName(name = "index") Int) -> Any? {
    override fun invoke(index: Int): Any? {
        return this.key.invoke(this.items.get(index))
    }
}
