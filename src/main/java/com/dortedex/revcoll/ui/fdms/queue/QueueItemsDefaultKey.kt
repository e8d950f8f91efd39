/*
 * Returns a key function that ignores its argument and always yields null.
 */
package com.dortedex.revcoll.ui.fdms.queue

private fun QueueItemsDefaultKey(): (Any?) -> Any? =
    { _ -> null }
