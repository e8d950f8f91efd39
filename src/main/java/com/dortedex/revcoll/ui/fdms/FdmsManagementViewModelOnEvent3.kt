/*
 * A private suspending extension on CoroutineScope whose body just returns Unit.
 */
package com.dortedex.revcoll.ui.fdms

import kotlinx.coroutines.CoroutineScope

private suspend fun CoroutineScope.onEvent3() = Unit
