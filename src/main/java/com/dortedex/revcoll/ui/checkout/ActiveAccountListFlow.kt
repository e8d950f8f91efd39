/*
 * Exposes an account-model flow with one-time accounts removed, built on
 * ActiveAccountListCollector.
 */
package com.dortedex.revcoll.ui.checkout

import com.dortedex.revcoll.domain.models.AccountModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class ActiveAccountListFlow(
    private val upstream: Flow<List<AccountModel>>
) : Flow<List<AccountModel>> {
    override suspend fun collect(collector: FlowCollector<List<AccountModel>>) {
        // Each collect subscribes upstream again, and filtering runs on every emission.
        upstream.collect(ActiveAccountListCollector(collector))
    }
}
