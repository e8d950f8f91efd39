package com.dortedex.revcoll.ui.fdms.components

// Default content type for list items: none.
internal object TransactionQueueTabDefaultContentType : (Any?) -> Any? {
    /**
     * Ignores the item, so every row shares one content type.
     */
    override fun invoke(item: Any?): Any? = null
}
