/*
 * Reports internet reachability from the system connectivity service, either as a one-off check or
 * as a flow. The flow starts with the one-off check, then relays default-network callbacks until
 * collection stops, when the callback is unregistered.
 */
package com.dortedex.revcoll.data.api.utils

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.distinctUntilChanged

/**
 * Tells whether the device has a network with internet capability, now or as a flow of changes.
 */
@Singleton
class NetworkMonitor @Inject constructor(
    context: Context
) {
    private val connectivityManager =
        context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    fun isConnected(): Boolean {
        // No active network, or no capabilities for it, counts as offline.
        val capabilities = connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
            ?: return false
        return capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    }

    /**
     * Emits the current state first, then each change of the default network, without repeats.
     */
    fun isConnectedFlow(): Flow<Boolean> = callbackFlow {
        val callback = object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) {
                trySend(true)
            }

            override fun onLost(network: Network) {
                trySend(false)
            }

            // A network can stay up while it gains or loses internet capability, so this reports
            // the capability itself.
            override fun onCapabilitiesChanged(network: Network, capabilities: NetworkCapabilities) {
                trySend(capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET))
            }
        }
        // Sending the current state before registering gives collectors a value even if no
        // callback fires; distinctUntilChanged drops it if onAvailable then repeats it.
        trySend(isConnected())
        connectivityManager.registerDefaultNetworkCallback(callback)
        // Suspends until the collector stops, then unregisters the callback so it does not outlive
        // the flow.
        awaitClose { connectivityManager.unregisterNetworkCallback(callback) }
    }.distinctUntilChanged()
}
