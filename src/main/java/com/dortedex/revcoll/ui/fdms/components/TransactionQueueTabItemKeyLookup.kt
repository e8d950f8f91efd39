/*
 * Turns a per-transaction key function into an index-based key lookup over items; the index must
 * lie within items.
 */
package com.dortedex.revcoll.ui.fdms.components

import com.dortedex.revcoll.ui.fdms.QueuedTransaction

internal class TransactionQueueTabItemKeyLookup(
    private val key: (QueuedTransaction) -> String,
    private val items: List<QueuedTransaction>
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(items[index])
}
