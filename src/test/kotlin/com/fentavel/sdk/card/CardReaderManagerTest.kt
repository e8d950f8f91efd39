/*
 * Exercises the card reader manager through the JNI object. Searches report through a listener
 * into a queue, and the IC card's reset and APDU exchanges are checked against fixed answers. The
 * search helper keeps reading events until one does not start with "none". A search must therefore
 * end with a card or an error, or the poll fails the test after 10 seconds.
 */
package com.fentavel.sdk.card

import android.app.Application
import com.fentavel.base.SmartPosJni
import com.fentavel.sdk.DriverManager
import com.fentavel.sdk.listener.OnSearchCardListener
import com.fentavel.sdk.util.StringUtils.convertBytesToHex
import com.fentavel.sdk.util.StringUtils.convertHexToBytes
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.util.concurrent.CountDownLatch
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CardReaderManagerTest {
    /**
     * Init blocks and property initialisers run in declaration order, so getJni is called before
     * the manager is fetched below.
     */
    init { SmartPosJni.getJni() }
    private val cards = CardReaderManager.getInstance(DriverManager.getInstance().jni)
    private val slot = CardSlotNoEnum.SDK_ICC_USERCARD

    /** Starts a search; its events arrive in the returned queue. */
    private fun startSearch(type: CardReaderTypeEnum, timeout: Int): LinkedBlockingQueue<String> {
        val events = LinkedBlockingQueue<String>()
        cards.searchCard(type, timeout, object : OnSearchCardListener {
            override fun onCardInfo(cardInfoEntity: CardInfoEntity) = events.put("card ${cardInfoEntity.cardExistslot}")
            override fun onError(errorCode: Int) = events.put("error $errorCode")
            override fun onNoCard(cardType: CardReaderTypeEnum, isContinue: Boolean) = events.put("none $cardType")
        })
        return events
    }

    /** Runs a search and returns its events up to the card found or the error that ends it. */
    private fun search(type: CardReaderTypeEnum, timeout: Int): List<String> {
        val events = startSearch(type, timeout)
        val seen = mutableListOf<String>()
        // poll gives null after 10 seconds with no event, and !! then fails the test instead of
        // hanging; "none" events are intermediate, so the loop stops at the first card or error.
        do seen += events.poll(10, TimeUnit.SECONDS)!! while (seen.last().startsWith("none"))
        return seen
    }

    @Test
    fun searchFindsTheIcCardWhoseApplicationRecordHoldsTheCardNumber() {
        assertEquals("card IC_CARD", search(CardReaderTypeEnum.IC_CARD, 5000).last())

        assertEquals(0, cards.getICCard().icCardReset(slot))
        // SELECT by name (INS a4) of f000000001; the expected answer carries that name under tag
        // 84 and ends with status 9000.
        val fci = cards.getICCard().icExchangeAPDU(slot, convertHexToBytes("00a4040005f000000001"))
        assertEquals("6f078405f0000000019000", convertBytesToHex(fci))
        val record = convertBytesToHex(cards.getICCard().icExchangeAPDU(slot, convertHexToBytes("00b2010c00")))
        // 5a08 is the EMV tag for the primary account number with length 8, so the next 16 hex
        // digits are the card number.
        assertEquals("9800000000000003", record.substringAfter("5a08").take(16))
    }

    @Test
    fun searchWithNoCardInTheFieldReportsNoCardUntilTheTimeout() {
        val events = search(CardReaderTypeEnum.RF_CARD, 500)

        assertTrue(events.contains("none RF_CARD"))
        // With no card in the field, the 500 ms search gives one or more "none RF_CARD" events and
        // then ends with error -1003.
        assertEquals("error -1003", events.last())
    }

    @Test
    fun apduToACardThatIsNotPoweredGivesNull() {
        cards.getICCard().icCardPowerDown(slot)

        assertNull(cards.getICCard().icExchangeAPDU(slot, convertHexToBytes("00a4040005f000000001")))
    }

    @Test
    fun searchCancelledBeforeItsTaskStartsReportsNothing() {
        val gate = CountDownLatch(1)
        // Holds the single executor thread so that the search task queued behind it cannot start
        // before the cancel; the test relies on searchCard running its task on this executor.
        DriverManager.getInstance().singleExecuteThreadExecutor.execute { gate.await() }
        val events = startSearch(CardReaderTypeEnum.IC_CARD, 1000)

        cards.cancelSearchCard()
        gate.countDown()
        // Nothing may arrive within 2 seconds of the release: a search cancelled before its task
        // starts reports no card, no "none" event and no error.
        assertNull(events.poll(2, TimeUnit.SECONDS))
    }

    @Test
    fun resetIntoAResponseShorterThan300BytesGivesTheAnswerToReset() {
        val atr = ByteArray(32)
        val length = IntArray(1)

        assertEquals(0, cards.getICCard().icCardReset(slot, atr, length))
        // length[0] is set to the answer's size, here 4 bytes, so only that much of the 32-byte
        // buffer is compared.
        assertEquals("3b021450", convertBytesToHex(atr.copyOf(length[0])))
    }
}
