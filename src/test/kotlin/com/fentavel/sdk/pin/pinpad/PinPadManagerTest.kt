/*
 * Tests PIN entry on the pad. Keys are loaded through PinPadManager, and an online PIN request
 * starts PinPadPasswordActivity. enter builds that activity from the started intent and taps its
 * keyboard by position. The listener then stores either the PIN block or the error code in result.
 * The expected block is computed on the JVM with javax.crypto triple DES. The DUKPT test swaps in
 * a Robolectric shadow of SmartPosJni that records the timeout it is given.
 */
package com.fentavel.sdk.pin.pinpad

import android.app.Application
import android.os.Looper
import android.view.MotionEvent
import android.view.ViewGroup
import androidx.test.core.app.ApplicationProvider
import com.fentavel.base.SmartPosJni
import com.fentavel.sdk.DriverManager
import com.fentavel.sdk.pin.PinAlgorithmMode
import com.fentavel.sdk.util.StringUtils.convertBytesToHex
import com.fentavel.sdk.util.StringUtils.convertHexToBytes
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PinPadManagerTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    /**
     * Placed before pad so that getJni runs before PinPadManager.getInstance.
     */
    init { SmartPosJni.getJni() }
    private val pad = PinPadManager.getInstance(DriverManager.getInstance().jni)
    private val masterKey = ByteArray(16) { (it * 7 + 1).toByte() }
    private val pinKey = ByteArray(16) { (it * 13 + 5).toByte() }
    /**
     * Written by the listener: a ByteArray on success and an Int on error, so each test casts it
     * to the type it expects.
     */
    private var result: Any? = null
    private val listener = object : PinPadManager.OnPinPadInputListener {
        override fun onSuccess(pin: ByteArray) { result = pin }
        override fun onError(errorCode: Int) { result = errorCode }
    }

    /**
     * Extends the 16-byte key to 24 bytes as K1 K2 K1, the form DESede needs; with NoPadding the
     * data must be a multiple of 8 bytes, as the 16-byte keys and the 8-byte PIN block are.
     */
    private fun tdes(mode: Int, key: ByteArray, data: ByteArray): ByteArray =
        Cipher.getInstance("DESede/ECB/NoPadding").run { init(mode, SecretKeySpec(key + key.copyOf(8), "DESede")); doFinal(data) }

    /** Taps the keyboard cells (0..8 the grid, 9 the bottom middle key) on the PIN screen, then CONFIRM. */
    private fun enter(vararg cells: Int) {
        // Must run after inputOnlinePin, which leaves the activity's intent as the next started
        // activity.
        val screen = Robolectric.buildActivity(PinPadPasswordActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        val keyBoard = (screen.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0) as ViewGroup).getChildAt(2)
        // 11 is appended so that CONFIRM is always tapped after the digits.
        for (cell in cells.toList() + 11) {
            // Grid cells are placed in quarters of the keyboard: cell 4 is column 4 % 3 = 1 and
            // row 4 / 3 = 1, at 1.5 / 4 = 0.375 of the width and height; 9 is the middle of the
            // bottom row and 11 is CONFIRM.
            val (x, y) = when (cell) {
                9 -> 0.5f to 7f / 8
                11 -> 7f / 8 to 3f / 4
                else -> (cell % 3 + 0.5f) / 4 to (cell / 3 + 0.5f) / 4
            }.let { (fx, fy) -> keyBoard.width * fx to keyBoard.height * fy }
            // Coordinates are in the keyboard's own frame because the events go straight to it; a
            // down followed by an up makes one tap.
            keyBoard.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0))
            keyBoard.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0))
            // Runs what the tap posted to the main looper before the next key is tapped.
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    @Test
    fun pinEnteredOnThePadComesBackAsAnIsoFormat0BlockUnderThePinKey() {
        assertEquals(0, pad.pinPadUpMastKey(1, masterKey, 16))
        // The work key goes up encrypted under the master key loaded at index 1.
        assertEquals(0, pad.pinPadUpWorkKey(1, tdes(Cipher.ENCRYPT_MODE, masterKey, pinKey), 16, null, 0, null, 0))

        pad.inputOnlinePin(app, 4, 6, 30, false, "9876543210123456", 1, PinAlgorithmMode.ISO9564_FORMAT_0, listener)
        enter(0, 4, 8, 9)

        // the digits shown on the keys tapped, in the block "04" + PIN + F padding, XOR "0000" + 12 PAN digits
        val pin = intArrayOf(0, 4, 8, 9).joinToString("") { pad.key[it].toString() }
        val block = tdes(Cipher.DECRYPT_MODE, pinKey, result as ByteArray)
        // For the format 0 PAN field, the 12 digits left of the check digit of 9876543210123456
        // are 654321012345, placed after four zero digits.
        val pan = convertHexToBytes("0000654321012345")
        // 04 is the PIN length, followed by the 4 digits and then 10 f digits to fill 16 hex
        // digits.
        assertEquals("04${pin}ffffffffff", convertBytesToHex(ByteArray(8) { (block[it].toInt() xor pan[it].toInt()).toByte() }))
    }

    @Test
    fun aBadKeyIndexIsRefusedByThePad() {
        assertEquals(-1502, pad.pinPadUpMastKey(42, masterKey, 16))

        pad.inputOnlinePin(app, 4, 6, 30, false, "9876543210123456", 42, PinAlgorithmMode.ISO9564_FORMAT_0, listener)
        enter(0, 1, 2, 3)
        // After entry the refusal reaches the listener as onError with the same -1502.
        assertEquals(-1502, result)
    }

    /** A pad whose native calls all return 0 without loading the library; the DUKPT PIN call keeps its timeout. */
    @Implements(SmartPosJni::class)
    class DukptPad {
        @Implementation
        fun sdkPedDukptGetOnlinePin(keyIndex: Byte, mode: Byte, panLen: Byte, pan: ByteArray, timeout: Byte, pinBlock: ByteArray, ksn: ByteArray): Int {
            dukptTimeout = timeout
            return 0
        }

        companion object {
            /**
             * Kept in the companion so that the test can read what the shadow instance recorded.
             */
            var dukptTimeout: Byte? = null
            /**
             * Replaces SmartPosJni's static initializer, so the native library is not loaded.
             */
            @JvmStatic @Implementation fun __staticInitializer__() {}
        }
    }

    @Test
    @Config(shadows = [DukptPad::class])
    fun dukptPinEntryGivesThePadItsTimeoutInSeconds() {
        pad.inputOnlinePinByDukpt(app, 4, 6, 30, false, "9876543210123456", 1, PinAlgorithmMode.ISO9564_FORMAT_0, listener, ByteArray(10))
        enter(0, 4, 8, 9)

        // 30, the fourth argument, reaches the native call unchanged as a byte.
        assertEquals(30.toByte(), DukptPad.dukptTimeout)
    }
}
