/*
 * Outcome of a product sync: success, or an error with a message.
 */
package com.dortedex.revcoll.ui.transactions.products

sealed class SyncResult {
    object Success : SyncResult()
    data class Error(val message: String) : SyncResult()
}
