/*
 * Tests the fingerprint module through the JNI object. One test runs a full capture and checks the
 * image the listener receives. The other two call private parsers of Fingerprint by reflection
 * with hand-built reply frames. Each test calls getJni before it fetches a manager.
 */
package com.fentavel.sdk.fingerprint

import android.app.Application
import com.fentavel.base.SmartPosJni
import com.fentavel.sdk.DriverManager
import com.fentavel.sdk.util.StringUtils.convertBytesToHex
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FingerprintManagerTest {

    @Test
    fun captureDeliversTheImageAssembledFromItsUploadPackets() {
        SmartPosJni.getJni()
        val fingerprint = FingerprintManager.getInstance(DriverManager.getInstance().jni)
        val images = LinkedBlockingQueue<Pair<Int, ByteArray?>>()
        // Only onGetImageComplete matters here; it hands the result code and image to the queue
        // the test waits on.
        fingerprint.addFignerprintListener(object : FingerprintListener {
            override fun onGetImageComplete(retCode: Int, image: ByteArray?) = images.put(retCode to image)
            override fun onEnrollmentProgress(fingerId: Int, remaining: Int, retCode: Int) {}
            override fun onGetImageFeature(retCode: Int, featureData: ByteArray?) {}
            override fun onGetImageISOFeature(retCode: Int, featureData: ByteArray?) {}
            override fun onAuthenticationSucceeded(fingerId: Int, score: Int) {}
            override fun onAuthenticationFailed(retCode: Int) {}
        })
        // init must succeed before capture; the image arrives asynchronously, so the test polls
        // for up to 30 seconds, and !! fails it if nothing comes.
        assertTrue(fingerprint.init())

        fingerprint.capture()
        val (retCode, image) = images.poll(30, TimeUnit.SECONDS)!!

        assertEquals(0, retCode)
        // 40 × 2304 = 92160 = 256 × 360, one byte per pixel, so row y and column x sit at y * 256
        // + x; row 180 and column 128 are the centre.
        assertEquals(40 * 2304, image!!.size)
        // 256 x 360 grey image, rings around the centre: light at the centre, dark 16 pixels right of it
        assertEquals(215.toByte(), image[180 * 256 + 128])
        assertEquals(40.toByte(), image[180 * 256 + 144])
        assertTrue(fingerprint.close())
    }

    @Test
    fun enrolledIdListLeavesTheChecksumOut() {
        SmartPosJni.getJni()
        val fingerprint = Fingerprint.getInstance(DriverManager.getInstance().jni)
        // Private, so it is reached by reflection; the reply frame is passed as a hex string.
        val getEnrolledList = Fingerprint::class.java.getDeclaredMethod("getEnrolledList", String::class.java).apply { isAccessible = true }
        // reply: flag 07, length 4 (status, one payload byte, 2-byte checksum), status 00, ids 0-7 set, checksum 010a
        val ids = getEnrolledList.invoke(fingerprint, "ef01ffffffff07000400ff010a")

        // Only the ff payload byte yields ids, its eight set bits giving 0 to 7; reading the
        // checksum 010a as ids would add more.
        assertEquals((0..7).toList(), ids)
    }

    @Test
    fun templateReplyGivesTheTemplateBytes() {
        SmartPosJni.getJni()
        val fingerprint = Fingerprint.getInstance(DriverManager.getInstance().jni)
        val onCallBackData = Fingerprint::class.java.getDeclaredMethod("onCallBackData", Int::class.java, Byte::class.java, String::class.java).apply { isAccessible = true }
        // reply to 0x77 filling the 20-byte receive buffer: flag 07, length 11 (status, 8 template bytes, checksum), status 00, checksum 0036
        val result = onCallBackData.invoke(fingerprint, 20, 0x77.toByte(), "ef01ffffffff07000b00" + "0102030405060708" + "0036") as Result

        assertEquals(0, result.error)
        // data holds only the 8 template bytes, without the status byte or the checksum.
        assertEquals("0102030405060708", convertBytesToHex(result.data as ByteArray))
    }
}
