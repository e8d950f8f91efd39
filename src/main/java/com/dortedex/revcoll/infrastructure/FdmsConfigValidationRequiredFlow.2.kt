package com.dortedex.revcoll.infrastructure

/**
 * Each collect starts a new collection of the preferences flow. Nothing is shared between
 * collectors.
 */
class FdmsConfigValidationRequiredFlow(private val flow: kotlinx.coroutines.flow.Flow<androidx.datastore.preferences.core.Preferences>) : kotlinx.coroutines.flow.Flow<Boolean> { override suspend fun collect(collector: kotlinx.coroutines.flow.FlowCollector<Boolean>) { flow.collect(FdmsConfigValidationRequiredCollector(collector)) } }
