/*
 * A Boolean flow over LOGO_ENABLED: every collect call collects the wrapped preferences flow
 * again, mapping each snapshot through LogoEnabledCollector.
 */
package com.dortedex.revcoll.infrastructure

class LogoEnabledFlow(private val flow: kotlinx.coroutines.flow.Flow<androidx.datastore.preferences.core.Preferences>) : kotlinx.coroutines.flow.Flow<Boolean> { override suspend fun collect(collector: kotlinx.coroutines.flow.FlowCollector<Boolean>) { flow.collect(LogoEnabledCollector(collector)) } }
