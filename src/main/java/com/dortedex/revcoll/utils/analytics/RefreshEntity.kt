package com.dortedex.revcoll.utils.analytics

/**
 * Entities that can be refreshed in the app
 */
enum class RefreshEntity(val analyticsName: String) {
    /**
     * analyticsName is the lowercase value written to the entity parameter.
     */
    CONFIGURATION("configuration"),
    INVENTORY("inventory"),
    PRODUCTS("products"),
    CUSTOMERS("customers"),
    ACCOUNTS("accounts"),
    SHIFTS("shifts"),
    CURRENCIES("currencies"),
    BANKS("banks"),
    ALL("all")
}
