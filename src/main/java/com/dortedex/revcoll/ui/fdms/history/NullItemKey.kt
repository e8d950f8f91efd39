/*
 * Returns null for every item, whatever it receives.
 */
package com.dortedex.revcoll.ui.fdms.history

private object NullItemKey : (Any?) -> Any? {
    override fun invoke(item: Any?): Any? = null
}
