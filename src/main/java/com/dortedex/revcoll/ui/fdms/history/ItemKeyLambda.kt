package com.dortedex.revcoll.ui.fdms.history

/**
 * Maps an item index to the key of the item at that index.
 */
private class ItemKeyLambda(
    private val key: (Any?) -> Any,
    private val items: List<Any?>,
) : (Int) -> Any {
    /**
     * Index must lie within items, or the list lookup throws.
     */
    override fun invoke(index: Int): Any = key(items[index])
}
