/*
 * Wraps a per-transaction key lambda so that a list can ask for keys by index.
 */
package com.dortedex.revcoll.ui.fdms.queue

import com.dortedex.revcoll.ui.fdms.QueuedTransaction

private fun QueueItemsKeyFunction(
    key: (QueuedTransaction) -> Any,
    items: List<QueuedTransaction>
) = fun(index: Int): Any {
    return key(items[index])
}
