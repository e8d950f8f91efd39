/*
 * Checks NetworkMonitor against Robolectric's ConnectivityManager shadow: isConnected follows the
 * internet capability of the active network. isConnectedFlow first emits the current state, then
 * follows network callbacks, skipping repeated values and unregistering its callback when
 * collection stops.
 */
package com.dortedex.revcoll.data.api.utils

import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetworkCapabilities

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class NetworkMonitorTest {

    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val connectivity = context.getSystemService(ConnectivityManager::class.java)!!

    /**
     * Replaces the active network's capabilities, with INTERNET only when asked, so the monitor
     * sees the change on its next read.
     */
    private fun activeNetworkHasInternet(internet: Boolean) {
        val capabilities = ShadowNetworkCapabilities.newInstance()
        if (internet) shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, capabilities)
    }

    @Test
    fun connectedOnlyWhenTheActiveNetworkReachesTheInternet() {
        val monitor = NetworkMonitor(context)
        activeNetworkHasInternet(false)
        assertFalse(monitor.isConnected())
        activeNetworkHasInternet(true)
        assertTrue(monitor.isConnected())
    }

    @Test
    fun flowStartsWithTheCurrentStateThenFollowsTheDefaultNetworkWithoutRepeats() = runBlocking {
        activeNetworkHasInternet(true)
        val seen = mutableListOf<Boolean>()
        // Unconfined runs the collector at once up to its first suspension, so the callback is
        // registered before it is fetched below.
        val collecting = launch(Dispatchers.Unconfined) { NetworkMonitor(context).isConnectedFlow().collect { seen += it } }
        val callback = shadowOf(connectivity).networkCallbacks.single()
        val network = connectivity.activeNetwork!!
        callback.onLost(network)
        callback.onAvailable(network)
        // The second onAvailable repeats true and adds nothing to seen.
        callback.onAvailable(network)
        collecting.cancelAndJoin()

        assertEquals(listOf(true, false, true), seen)
        // Cancelling the collector removed its callback.
        assertTrue(shadowOf(connectivity).networkCallbacks.isEmpty())
    }
}
