/*
 * Runs the device SDK's card, PIN pad, fingerprint and Bluetooth managers one after another in a
 * single Robolectric test, all over the jni that DriverManager hands out. Asynchronous results
 * arrive through listeners that push into LinkedBlockingQueues, and the test polls those queues
 * with timeouts. The PIN step builds the pad's activity from the intent the SDK started and taps
 * it with synthetic touch events. The Bluetooth step reuses the IC card handle from the first
 * step, with a second thread acting as the remote device.
 */
package com.fentavel

import android.app.Application
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothSocket
import android.os.Looper
import android.view.MotionEvent
import android.view.ViewGroup
import androidx.test.core.app.ApplicationProvider
import com.fentavel.base.SmartPosJni
import com.fentavel.sdk.DriverManager
import com.fentavel.sdk.bluetooth.BluetoothListener
import com.fentavel.sdk.bluetooth.BluetoothManager
import com.fentavel.sdk.card.CardInfoEntity
import com.fentavel.sdk.card.CardReaderManager
import com.fentavel.sdk.card.CardReaderTypeEnum
import com.fentavel.sdk.card.CardSlotNoEnum
import com.fentavel.sdk.fingerprint.FingerprintListener
import com.fentavel.sdk.fingerprint.FingerprintManager
import com.fentavel.sdk.listener.OnSearchCardListener
import com.fentavel.sdk.pin.PinAlgorithmMode
import com.fentavel.sdk.pin.pinpad.PinPadManager
import com.fentavel.sdk.pin.pinpad.PinPadPasswordActivity
import com.fentavel.sdk.util.StringUtils.convertBytesToHex
import com.fentavel.sdk.util.StringUtils.convertHexToBytes
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.DataInputStream
import java.io.File
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit.SECONDS
import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec
import kotlin.concurrent.thread

/**
 * Example: the device SDK's jobs through its public classes, on the SmartPosJni stand-in (stubs/smartposjni)
 * under Robolectric. Run it with `mvn -B test -Dtest=SmartPosExample`; it prints what each job gives.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SmartPosExample {
    private val app = ApplicationProvider.getApplicationContext<Application>()

    @Test
    fun run() {
        // SmartPosJni is obtained before DriverManager's jni is read, and every manager below
        // takes that jni.
        SmartPosJni.getJni()
        val jni = DriverManager.getInstance().jni

        // 1. Search a card; 2. APDUs to the IC card found: select its application, read the record with its number
        val cards = CardReaderManager.getInstance(jni)
        // Every search callback turns its result into a string here, so the test thread can wait
        // for whichever one arrives.
        val found = LinkedBlockingQueue<String>()
        cards.searchCard(CardReaderTypeEnum.IC_RF_CARD, 5000, object : OnSearchCardListener {
            override fun onCardInfo(cardInfoEntity: CardInfoEntity) = found.put("${cardInfoEntity.cardExistslot}")
            override fun onError(errorCode: Int) = found.put("error $errorCode")
            override fun onNoCard(cardType: CardReaderTypeEnum, isContinue: Boolean) {}
        })
        // poll returns null after 10 seconds without a callback, and that null is what gets
        // printed.
        println("card search: ${found.poll(10, SECONDS)}")
        val ic = cards.getICCard()
        val slot = CardSlotNoEnum.SDK_ICC_USERCARD
        // The slot is reset before the first APDU is exchanged on it.
        ic.icCardReset(slot)
        println("SELECT -> ${convertBytesToHex(ic.icExchangeAPDU(slot, convertHexToBytes("00a4040005f000000001")))}")
        val record = convertBytesToHex(ic.icExchangeAPDU(slot, convertHexToBytes("00b2010c00")))
        // Prints the 16 hex characters after the marker. If the marker is absent, substringAfter
        // returns the whole string, and its first 16 characters are printed instead.
        println("READ RECORD -> $record, card number ${record.substringAfter("5a08").take(16)}")

        // 3. PIN: a master key, the PIN key sent under it, then a PIN typed on the pad's screen and encrypted by the pad
        val pad = PinPadManager.getInstance(jni)
        // The bytes 0 to 15, forming a 16-byte key.
        val masterKey = ByteArray(16) { it.toByte() }
        val pinKey = Cipher.getInstance("DESede/ECB/NoPadding").run {
            // DESede takes a 24-byte key, so the 16-byte key is extended with its own first 8
            // bytes: 16 + 8 = 24.
            init(Cipher.ENCRYPT_MODE, SecretKeySpec(masterKey + masterKey.copyOf(8), "DESede"))
            // The input is sixteen bytes 0x40 to 0x4F, which is two whole 8-byte blocks as
            // NoPadding requires. The ciphertext is the PIN key as loaded under the master key.
            doFinal(ByteArray(16) { (0x40 + it).toByte() })
        }
        // Prints the return values of both key loads.
        println("keys loaded: ${pad.pinPadUpMastKey(1, masterKey, 16)}, ${pad.pinPadUpWorkKey(1, pinKey, 16, null, 0, null, 0)}")
        pad.inputOnlinePin(app, 4, 6, 30, false, "9800000000000003", 1, PinAlgorithmMode.ISO9564_FORMAT_0,
            object : PinPadManager.OnPinPadInputListener {
                override fun onSuccess(pin: ByteArray) = println("PIN block: ${convertBytesToHex(pin)}")
                override fun onError(errorCode: Int) = println("PIN error $errorCode")
            })
        // inputOnlinePin leaves its activity intent with Robolectric's shadow application.
        // Building from that intent and calling setup takes the pad's screen through create, start
        // and resume.
        val screen = Robolectric.buildActivity(PinPadPasswordActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        // The child at index 2 of the content root's first child is taken as the keyboard view.
        val keyBoard = (screen.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0) as ViewGroup).getChildAt(2)
        // four keys of the top rows, then CONFIRM (right column, lower half)
        for ((fx, fy) in listOf(0.125f to 0.125f, 0.375f to 0.125f, 0.625f to 0.125f, 0.125f to 0.375f, 0.875f to 0.75f)) {
            // A down followed by an up at the same point makes one tap.
            for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
                // Coordinates are fractions of the keyboard's own width and height. 0.125, 0.375,
                // 0.625 and 0.875 are the middles of its quarters; for example, 0.375 is halfway
                // between 0.25 and 0.5.
                keyBoard.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, keyBoard.width * fx, keyBoard.height * fy, 0))
            }
            // Idling runs whatever each tap posted to the main looper before the next key is
            // pressed.
            shadowOf(Looper.getMainLooper()).idle()
        }

        // 4. Fingerprint: capture an image, saved as a BMP file
        val fingerprint = FingerprintManager.getInstance(jni)
        val images = LinkedBlockingQueue<ByteArray>()
        fingerprint.addFignerprintListener(object : FingerprintListener {
            // A null image becomes an empty array because the queue rejects null elements.
            override fun onGetImageComplete(retCode: Int, image: ByteArray?) = images.put(image ?: ByteArray(0))
            override fun onEnrollmentProgress(fingerId: Int, remaining: Int, retCode: Int) {}
            override fun onGetImageFeature(retCode: Int, featureData: ByteArray?) {}
            override fun onGetImageISOFeature(retCode: Int, featureData: ByteArray?) {}
            override fun onAuthenticationSucceeded(fingerId: Int, score: Int) {}
            override fun onAuthenticationFailed(retCode: Int) {}
        })
        fingerprint.init()
        fingerprint.capture()
        // The !! fails the run if no image arrives within 30 seconds.
        val image = images.poll(30, SECONDS)!!
        val bmp = File.createTempFile("fingerprint", ".bmp")
        // The captured image is written as a BMP at the temp file's path.
        fingerprint.generateBmp(image, bmp.path)
        println("fingerprint image: ${image.size} bytes, written to $bmp")
        fingerprint.close()

        // 5. Bluetooth: with a link up, the IC card APDU goes over it through SmartPosJni's send/receive callbacks
        val bluetooth = BluetoothManager.getInstance()
        // The adapter is switched on through its shadow before the manager is initialised and
        // connects.
        val adapter = BluetoothAdapter.getDefaultAdapter().also { shadowOf(it).setEnabled(true) }
        bluetooth.setContext(app).setBluetoothListener(object : BluetoothListener {
            override fun connected(device: BluetoothDevice) = println("Bluetooth connected to ${device.address}")
            override fun disConnect() = println("Bluetooth disconnected")
        }).init()
        bluetooth.connect(adapter.getRemoteDevice("00:11:22:33:44:55"))
        // the device at the far end (Robolectric's socket) reads the command frame and answers "00", length, response
        val socket = shadowOf(BluetoothManager::class.java.getDeclaredField("socket").apply { isAccessible = true }.get(bluetooth) as BluetoothSocket)
        // The remote side runs on its own thread so it can read the frame and feed the answer
        // while the test thread is inside the exchange call below.
        thread {
            // readFully blocks until exactly 15 bytes have been written.
            val frame = ByteArray(15).also { DataInputStream(socket.outputStreamSink).readFully(it) }
            println("device got: ${convertBytesToHex(frame)}")
            socket.inputStreamFeeder.write(convertHexToBytes("0000029000"))
        }
        // This is the same command as the first exchange, now carried over the Bluetooth link.
        println("APDU over Bluetooth -> ${convertBytesToHex(ic.icExchangeAPDU(slot, convertHexToBytes("00a4040005f000000001")))}")
        bluetooth.disconnect()
    }
}
