package com.dortedex.revcoll.ui.accounts.details

/**
 * Tab selection for account details screen.
 */
enum class AccountTab {
    /**
     * Each new constant must be handled in every exhaustive when over AccountTab.
     */
    PAYMENTS
}
