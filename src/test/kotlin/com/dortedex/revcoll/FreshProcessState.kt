package com.dortedex.revcoll

import androidx.core.content.FileProvider
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin
import org.robolectric.util.ReflectionHelpers

/**
 * Robolectric gives each test a new Application and a new data folder, but keeps the class loader,
 * so what the app holds once for its process would outlive the test that made it. Before each test
 * this lets go of:
 * - the settings DataStore that DataStoreManager.kt keeps for the process: the test's DataStoreManager
 *   opens a new one in the test's folder, and work that an earlier test left running goes on reading
 *   and writing its own;
 * - FileProvider's cached roots, which name an earlier test's files folder.
 * Registered in META-INF/services/org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin.
 */
class FreshProcessState : TestEnvironmentLifecyclePlugin {
    override fun onSetupApplicationState() {
        ReflectionHelpers.setStaticField(
            Class.forName("com.dortedex.revcoll.infrastructure.DataStoreManagerKt"), "settingsDataStore", null
        )
        ReflectionHelpers.getStaticField<MutableMap<*, *>>(FileProvider::class.java, "sCache").clear()
    }
}
