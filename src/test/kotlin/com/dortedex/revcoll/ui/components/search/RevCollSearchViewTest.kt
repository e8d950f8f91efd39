package com.dortedex.revcoll.ui.components.search

import android.app.Application
import android.content.ComponentName
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.test.core.app.ApplicationProvider
import com.dortedex.revcoll.ui.theme.RevCollTheme
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RevCollSearchViewTest {

    // The compose rule starts a bare ComponentActivity, which the app's manifest does not declare.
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
    fun recentSearchesMayRepeatATermOrBeTheWordHeader() {
        compose.setContent {
            RevCollTheme {
                RevCollSearchView(
                    query = "", onQueryChange = {}, onSearch = {}, active = true, onActiveChange = {},
                    recentSearches = listOf("header", "milk", "milk"), onRecentSearchClick = {},
                    onClearRecentSearches = {}, filterChipsContent = {}, resultsContent = {},
                    forceFullScreen = true,
                )
            }
        }
        compose.onNodeWithText("header").assertIsDisplayed()
    }
}
