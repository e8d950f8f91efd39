/*
 * A Boolean flow over FDMS_ENABLED: every collect call collects the wrapped preferences flow
 * again, mapping each snapshot through FdmsEnabledCollector.
 */
package com.dortedex.revcoll.infrastructure

class FdmsEnabledFlow(private val flow: kotlinx.coroutines.flow.Flow<androidx.datastore.preferences.core.Preferences>) : kotlinx.coroutines.flow.Flow<Boolean> { override suspend fun collect(collector: kotlinx.coroutines.flow.FlowCollector<Boolean>) { flow.collect(FdmsEnabledCollector(collector)) } }
