/*
 * Sends the integer 0 once to an Int collector; private to this file.
 */
package com.dortedex.revcoll.data.database.modern.repositories.impl

import kotlinx.coroutines.flow.FlowCollector

private suspend fun FlowCollector<Int>.emitZeroCount() {
    emit(0)
}
