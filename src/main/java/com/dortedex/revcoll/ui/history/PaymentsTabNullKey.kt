package com.dortedex.revcoll.ui.history

/** Default content type: `null` for every item. */
object PaymentsTabNullKey : (@ParameterName(name = "item") Any?) -> Any? {
    /**
     * Ignores its argument, so every item gets the same null value.
     */
    override fun invoke(item: Any?): Any? = null
}
