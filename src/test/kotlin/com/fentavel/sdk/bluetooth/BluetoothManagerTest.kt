/*
 * Drives the Bluetooth manager against Robolectric's shadow adapter and socket. Each test first
 * connects to one fixed remote device through connectToTheReader. It then plays the reader's side
 * of the link by reading what the manager writes into the socket and feeding bytes back. It checks
 * the frames sent, the replies returned and the connected/disconnected events the listener
 * records. farEnd reads the manager's private socket by reflection, so it works only after a
 * connect has set that field.
 */
package com.fentavel.sdk.bluetooth

import android.app.Application
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothSocket
import android.content.Intent
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.fentavel.base.SmartPosJni
import com.fentavel.sdk.ConnectTypeEnum
import com.fentavel.sdk.DriverManager
import com.fentavel.sdk.Sys
import com.fentavel.sdk.card.CardReaderManager
import com.fentavel.sdk.card.CardSlotNoEnum
import com.fentavel.sdk.util.StringUtils.convertBytesToHex
import com.fentavel.sdk.util.StringUtils.convertHexToBytes
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.DataInputStream
import kotlin.concurrent.thread

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BluetoothManagerTest {
    private val bluetooth = BluetoothManager.getInstance()
    /**
     * Filled by the listener installed in connectToTheReader, in the order the manager calls it;
     * the tests compare the whole list.
     */
    private val events = mutableListOf<String>()

    /**
     * Runs after each test, whether it passed or failed, so a link a test leaves open is dropped.
     */
    @After
    fun disconnect() = bluetooth.disconnect()

    private fun connectToTheReader(): BluetoothDevice {
        val adapter = BluetoothAdapter.getDefaultAdapter().also { shadowOf(it).setEnabled(true) }
        val device = adapter.getRemoteDevice("00:11:22:33:44:55")
        // The context and listener are given before init, and all of it before connect, so the
        // first "connected" event is recorded.
        bluetooth.setContext(ApplicationProvider.getApplicationContext()).setBluetoothListener(object : BluetoothListener {
            override fun connected(device: BluetoothDevice) { events += "connected" }
            override fun disConnect() { events += "disconnected" }
        }).init()
        assertTrue(bluetooth.connect(device))
        return device
    }

    /** The device at the far end of the manager's socket. */
    private fun farEnd() = shadowOf(BluetoothManager::class.java.getDeclaredField("socket").apply { isAccessible = true }.get(bluetooth) as BluetoothSocket)

    @Test
    fun icApduGoesOverTheLinkThroughTheCallbacks() {
        connectToTheReader()
        assertEquals(ConnectTypeEnum.BLUETOOTH, Sys.getConnectType())

        // the device at the far end of the socket reads the command frame and answers "00", length, response
        val socket = farEnd()
        val frame = ByteArray(10)
        // The far end runs on its own thread because readFully blocks until all 10 bytes arrive,
        // which happens only once icExchangeAPDU below sends its frame; the reply "0000029000" is
        // "00", the length 0002 and the two response bytes 9000.
        thread {
            DataInputStream(socket.outputStreamSink).readFully(frame)
            socket.inputStreamFeeder.write(convertHexToBytes("0000029000"))
        }
        // The exchange is made through the card reader manager, not the Bluetooth one, yet the
        // test expects its frame on this socket once the connect type is BLUETOOTH.
        SmartPosJni.getJni()
        val ic = CardReaderManager.getInstance(DriverManager.getInstance().jni).getICCard()
        val response = ic.icExchangeAPDU(CardSlotNoEnum.SDK_ICC_USERCARD, convertHexToBytes("00a4040000"))

        // The 10-byte frame ends with the five APDU bytes 00a4040000 unchanged; icExchangeAPDU
        // returns only the two response bytes, without the "00" and the length.
        assertEquals("015400000500a4040000", convertBytesToHex(frame))
        assertEquals("9000", convertBytesToHex(response))
        bluetooth.disconnect()
        assertEquals(listOf("connected", "disconnected"), events)
    }

    @Test
    fun connectingAgainClosesTheOldLinkAndReportsTheNewOne() {
        val device = connectToTheReader()

        // A second connect to the same device still succeeds; the old link is reported
        // disconnected before the new one is reported connected.
        assertTrue(bluetooth.connect(device))
        assertEquals(listOf("connected", "disconnected", "connected"), events)
        // a reader connected without a scan is closed too
        bluetooth.close()
        assertEquals(listOf("connected", "disconnected", "connected", "disconnected"), events)
    }

    @Test
    fun onlyTheReadersOwnDisconnectDropsTheLink() {
        val reader = connectToTheReader()
        // A scan is running while the disconnect broadcasts below are sent.
        bluetooth.discovery()
        fun aclDisconnected(device: BluetoothDevice) {
            ApplicationProvider.getApplicationContext<Application>()
                .sendBroadcast(Intent(BluetoothDevice.ACTION_ACL_DISCONNECTED).putExtra(BluetoothDevice.EXTRA_DEVICE, device))
            // Robolectric delivers the broadcast through the main looper; idling it runs the
            // receiver before the assertions.
            shadowOf(Looper.getMainLooper()).idle()
        }

        aclDisconnected(BluetoothAdapter.getDefaultAdapter().getRemoteDevice("66:77:88:99:AA:BB"))
        assertEquals(ConnectTypeEnum.BLUETOOTH, Sys.getConnectType())
        assertEquals(listOf("connected"), events)

        aclDisconnected(reader)
        // Only the reader's own ACL disconnect drops the link, and the connect type then falls
        // back to SPI.
        assertEquals(ConnectTypeEnum.SPI, Sys.getConnectType())
        assertEquals(listOf("connected", "disconnected"), events)
        bluetooth.close()
    }

    @Test
    fun anUnansweredRfApduIsResentAsTheSameFrame() {
        connectToTheReader()
        // the far end lets the first frame go unanswered and answers the resent one
        val socket = farEnd()
        val frames = ByteArray(26)
        // A daemon thread, so if the manager never resends, readFully stays blocked without
        // keeping the JVM alive.
        thread(isDaemon = true) {
            DataInputStream(socket.outputStreamSink).readFully(frames)
            socket.inputStreamFeeder.write(convertHexToBytes("0000029000"))
        }

        assertEquals("9000", bluetooth.rfExchangeAPDU("00a4040000"))
        // 26 bytes are two 13-byte frames, and the resent frame must match the first byte for
        // byte.
        assertEquals("0200095004000500a4040000f8".repeat(2), convertBytesToHex(frames))
    }
}
