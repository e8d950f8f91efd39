/*
 * Turns a per-transaction content-type lambda into one that takes an index and looks the
 * transaction up in items.
 */
package com.dortedex.revcoll.ui.fdms.queue

import com.dortedex.revcoll.ui.fdms.QueuedTransaction

private fun QueueItemsContentTypeFunction(
    contentType: (QueuedTransaction) -> Any,
    items: List<QueuedTransaction>
) = fun(index: Int): Any {
    return contentType(items[index])
}
