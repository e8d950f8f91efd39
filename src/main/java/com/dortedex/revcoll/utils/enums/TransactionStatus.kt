/*
 * Transaction states whose status string matches each constant's own name.
 */
package com.dortedex.revcoll.utils.enums

enum class TransactionStatus(val status: String) {
    PENDING("PENDING"), CANCELLED("CANCELLED"), COMPLETED("COMPLETED")
}
