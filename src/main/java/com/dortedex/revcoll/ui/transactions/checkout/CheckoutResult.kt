/*
 * Holds a checkout outcome: each constructor sets just one of the error code, error message or
 * success summary, leaving the other two null.
 */
package com.dortedex.revcoll.ui.transactions.checkout

import com.dortedex.revcoll.ui.transactions.summary.SummaryView

class CheckoutResult {
    var error: Int? = null
        private set
    var errorMessage: String? = null
        private set
    var success: SummaryView? = null
        private set

    constructor(error: Int?) {
        this.error = error
    }

    constructor(errorMessage: String?) {
        this.errorMessage = errorMessage
    }

    constructor(success: SummaryView?) {
        this.success = success
    }

}
