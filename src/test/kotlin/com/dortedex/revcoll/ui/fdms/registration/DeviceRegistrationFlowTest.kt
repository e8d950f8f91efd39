package com.dortedex.revcoll.ui.fdms.registration

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.dortedex.revcoll.App
import com.dortedex.revcoll.ui.MainActivity
import com.dortedex.revcoll.ui.StandInBackend
import com.dortedex.revcoll.ui.click
import com.dortedex.revcoll.ui.type
import com.dortedex.revcoll.ui.waitFor
import java.io.File
import java.security.KeyStore
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.ConscryptMode
import org.robolectric.annotation.GraphicsMode
import stubs.backend.SelfSignedCertificate

/** The FDMS device registration wizard from the launcher activity with the app's own component. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@ConscryptMode(ConscryptMode.Mode.OFF)
@Config(qualifiers = "h1500dp") // tall enough for Settings to show its FDMS section without scrolling
class DeviceRegistrationFlowTest {
    private val app = ApplicationProvider.getApplicationContext<App>()
    private val server = StandInBackend(app).setupDone()

    @After
    fun tearDown() = server.stop()

    @Test
    fun aPfxChosenThroughThePickerIsValidatedAndItsImportEndsAtTheBlankOrganisationalPassword() {
        // A PFX holding the stand-in's key and certificate, under the password the user types.
        val pfx = File(app.cacheDir, "device.pfx")
        pfx.outputStream().use { out ->
            KeyStore.getInstance("PKCS12").apply {
                load(null, null)
                setKeyEntry("device", SelfSignedCertificate.shared.keyPair.private, "Pfx#2026".toCharArray(), arrayOf(SelfSignedCertificate.shared.certificate))
            }.store(out, "Pfx#2026".toCharArray())
        }
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            lateinit var activity: Activity
            scenario.onActivity { activity = it }
            type("Username", "marshal1")
            type("Password", "Marshal#2026")
            click("Log in")
            click("TM")
            click("Settings")
            type("Username", "admin1")
            type("Password", "Admin#2026")
            click("Log in")
            click("Device Registration")
            click("Import certificate")
            click("Select Certificate File")
            // The picker answers with the file made above.
            val picker = shadowOf(activity).nextStartedActivityForResult
            shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(pfx)))
            type("Certificate password (optional)", "Pfx#2026")
            click("Validate Certificate")
            waitFor("Certificate is valid")
            // Its subject names no device: the ID is entered by hand.
            type("Enter device ID manually", "12345")
            type("Device model name", "RC-1")
            type("Device model version", "1.0")
            click("Next")
            // The organisational PFX password is a hidden string, so the import ends at PASSWORD_NOT_CONFIGURED.
            waitFor("Organizational certificate password not configured")
        }
    }
}
