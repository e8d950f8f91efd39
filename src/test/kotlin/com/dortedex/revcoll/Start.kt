package com.dortedex.revcoll

import android.graphics.Bitmap
import androidx.compose.ui.graphics.asAndroidBitmap
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.captureToImage
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.isRoot
import androidx.test.core.app.ActivityScenario
import com.dortedex.revcoll.ui.MainActivity
import java.io.File
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.ConscryptMode
import org.robolectric.annotation.GraphicsMode
import stubs.backend.SelfSignedCertificate
import stubs.backend.TenantBackend
import stubs.fdms.FiscalServer

/**
 * The README's start command (`mvn -B test -Dtest=Start`), not a test: starts the stand-in backend and
 * fiscal server, runs App and MainActivity with Robolectric as the host, writes the first screen to
 * target/start-screen.png, prints the texts on it, and stops.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@ConscryptMode(ConscryptMode.Mode.OFF)
class Start {

    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun start() {
        val backend = TenantBackend().start()
        val fiscal = FiscalServer().start()
        System.setProperty("javax.net.ssl.trustStore", backend.trustStore.path)
        System.setProperty("javax.net.ssl.trustStorePassword", SelfSignedCertificate.PASSWORD)
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12")
        System.setProperty("fdms.baseUrl", fiscal.url)
        println("Backend: ${backend.url}  Fiscal server: ${fiscal.url}")
        try {
            ActivityScenario.launch(MainActivity::class.java).use {
                // The splash routes to the first screen once the stored state is read.
                compose.waitUntil(30_000) { compose.onAllNodes(hasText("Revenue collection")).fetchSemanticsNodes().isEmpty() }
                val png = File("target/start-screen.png")
                png.outputStream().use { compose.onRoot().captureToImage().asAndroidBitmap().compress(Bitmap.CompressFormat.PNG, 100, it) }
                println("Screenshot: ${png.absolutePath}")
                compose.onAllNodes(isRoot().not(), useUnmergedTree = true).fetchSemanticsNodes()
                    .flatMap { it.config.getOrNull(SemanticsProperties.Text).orEmpty() }
                    .forEach { println("On screen: $it") }
            }
        } finally {
            fiscal.stop()
            backend.stop()
        }
    }
}
