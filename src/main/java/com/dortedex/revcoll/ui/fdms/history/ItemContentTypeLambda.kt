package com.dortedex.revcoll.ui.fdms.history

/**
 * Maps an item index to the content type of the item at that index.
 */
private class ItemContentTypeLambda(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>,
) : (Int) -> Any? {
    /**
     * Same index contract as the key mapper; null content types pass through.
     */
    override fun invoke(index: Int): Any? = contentType(items[index])
}
