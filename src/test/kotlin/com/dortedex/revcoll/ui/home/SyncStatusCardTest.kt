package com.dortedex.revcoll.ui.home

import android.app.Application
import android.content.ComponentName
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.test.core.app.ApplicationProvider
import com.dortedex.revcoll.ui.home.components.SyncStatusCard
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Home's sync card: the time since the last sync, read from the JVM's clock, which Robolectric does not move. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SyncStatusCardTest {
    @get:Rule(order = 0)
    val registerHostActivity = object : ExternalResource() {
        override fun before() {
            val app = ApplicationProvider.getApplicationContext<Application>()
            shadowOf(app.packageManager).addActivityIfNotPresent(ComponentName(app, ComponentActivity::class.java))
        }
    }

    @get:Rule(order = 1)
    val compose = createComposeRule()

    @Test
    fun aSyncOneMinuteAgoReadsOneMinuteAgo() {
        val state = SyncStatusCardState(isMasterDataSynced = true, lastMasterSyncTime = System.currentTimeMillis() - 61_000, isLoading = false)
        compose.setContent { SyncStatusCard(state, TransactionSyncSummary(), onClick = {}) }
        compose.onNodeWithText("Last sync: 1m ago").assertExists()
    }
}
