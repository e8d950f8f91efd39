/*
 * Adapts a per-transaction content-type function to an index-based lookup that reads the
 * transaction at that index.
 */
package com.dortedex.revcoll.ui.fdms.components

import com.dortedex.revcoll.ui.fdms.QueuedTransaction

internal class TransactionQueueTabItemContentTypeLookup(
    private val contentType: (QueuedTransaction) -> Any?,
    private val items: List<QueuedTransaction>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
