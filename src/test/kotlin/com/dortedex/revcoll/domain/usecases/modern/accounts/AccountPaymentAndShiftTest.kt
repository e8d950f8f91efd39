/*
 * Runs ShiftManager and the account payment use cases against the backend from StandInBackend,
 * which supplies the Retrofit instance, the API module and the data store. Shifts, accounts and
 * payments are kept in an in-memory Room database. Before each test a marshal logs in, their token
 * and user id 101 are stored, and account ACC-9001 is seeded with a balance of 12050. The shift
 * tests start, end and cancel shift 5001 and read the offline shift list. The payment tests record
 * payments, which lower the local balance and are posted only while a shift is active.
 */
package com.dortedex.revcoll.domain.usecases.modern.accounts

import android.app.Application
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import com.dortedex.revcoll.data.api.dto.LoginPosUserCommand
import com.dortedex.revcoll.data.api.dto.ShiftStatus
import com.dortedex.revcoll.data.database.ApplicationDatabase
import com.dortedex.revcoll.data.database.entities.AccountEntity
import com.dortedex.revcoll.data.database.entities.ShiftEntity
import com.dortedex.revcoll.data.database.modern.repositories.impl.AccountPaymentSuspendRepositoryImpl
import com.dortedex.revcoll.data.database.modern.repositories.impl.AccountSuspendRepositoryImpl
import com.dortedex.revcoll.data.database.modern.repositories.impl.ShiftSuspendRepositoryImpl
import com.dortedex.revcoll.data.remote.ShiftManager
import com.dortedex.revcoll.domain.models.Money
import com.dortedex.revcoll.infrastructure.AuthTokenSwapper
import com.dortedex.revcoll.ui.StandInBackend
import com.dortedex.revcoll.ui.shift.models.UpdateShiftModel
import com.dortedex.revcoll.utils.enums.ShiftAction
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Shift open/close/cancel rules and account payments recorded then posted, against the stand-in backend. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AccountPaymentAndShiftTest {
    private val context: Application = ApplicationProvider.getApplicationContext()
    private lateinit var net: StandInBackend
    private lateinit var db: ApplicationDatabase
    private lateinit var shifts: ShiftManager
    private lateinit var payments: AccountPaymentSuspendRepositoryImpl
    private lateinit var accounts: AccountSuspendRepositoryImpl
    private lateinit var record: RecordAccountPaymentUseCase

    @Before
    fun setUp(): Unit = runBlocking {
        net = StandInBackend(context)
        val login = net.module.provideAuthApiService(net.retrofit)
            .login(LoginPosUserCommand("marshal1", "Marshal#2026", "demo-tenant", "device-1")).body()!!
        net.store.saveApiToken(login.accessToken)
        // 101 is the marshal's user id, matching updatedById in change and the getActiveShift
        // lookups.
        net.store.setLoggedInUserCredentials(101L, "marshal1", "MARSHAL")
        db = Room.inMemoryDatabaseBuilder(context, ApplicationDatabase::class.java).allowMainThreadQueries().build()
        // Unconfined runs repository work directly on the calling runBlocking thread.
        val io = Dispatchers.Unconfined
        shifts = ShiftManager(ShiftSuspendRepositoryImpl(db.shiftSuspendDao(), io),
            net.module.provideShiftApiService(net.retrofit), net.store, AuthTokenSwapper(net.store))
        payments = AccountPaymentSuspendRepositoryImpl(db.accountPaymentSuspendDao(), io)
        accounts = AccountSuspendRepositoryImpl(db.accountSuspendDao(), io)
        val post = PostAccountPaymentUseCase(net.module.provideAccountPaymentApiService(net.retrofit), payments, shifts, net.store)
        record = RecordAccountPaymentUseCase(payments, accounts, post)
        // The balance is in the same units as Money, so a payment of Money(2000L) leaves 10050.
        db.accountSuspendDao().upsert(AccountEntity(9001L, "ACC-9001", "Chipo", "Dube", null, null, null, null,
            "Individual", 12050L, true))
    }

    @After
    fun tearDown() {
        db.close()
        net.stop()
    }

    /**
     * Every change targets shift 5001 as user 101; a reason is passed only for cancellations.
     */
    private fun change(action: ShiftAction, reason: String? = null) =
        UpdateShiftModel(shiftId = 5001L, updatedById = 101L, shiftAction = action, cancellationReason = reason)

    @Test
    fun aShiftOpensAndClosesButCancellingNeedsASupervisorAndAReason() = runBlocking {
        // Starting shift 5001 makes it the active shift of user 101.
        assertTrue(shifts.execute(change(ShiftAction.START_SHIFT)).isSuccess)
        assertEquals(5001L, shifts.getActiveShift(101L).getOrThrow()!!.shiftId)

        // Cancelling fails with a reason but no supervisor token, and also with a token but no
        // reason.
        assertFalse(shifts.execute(change(ShiftAction.CANCEL_SHIFT, "Wrong area")).isSuccess)
        assertFalse(shifts.execute(change(ShiftAction.CANCEL_SHIFT), supervisorToken = "token").isSuccess)
        // Ending the shift succeeds and leaves the user with no active shift.
        assertTrue(shifts.execute(change(ShiftAction.END_SHIFT)).isSuccess)
        assertEquals(null, shifts.getActiveShift(101L).getOrThrow())
    }

    @Test
    fun aCancelGoesOutUnderTheSupervisorsToken() = runBlocking {
        shifts.execute(change(ShiftAction.START_SHIFT)).getOrThrow()
        // A token the backend does not accept is refused, even with a reason.
        assertFalse(shifts.execute(change(ShiftAction.CANCEL_SHIFT, "Wrong area"), supervisorToken = "not-a-token").isSuccess)
        val supervisor = net.module.provideAuthApiService(net.retrofit)
            .login(LoginPosUserCommand("supervisor1", "Super#2026", "demo-tenant", "device-1")).body()!!
        // The access token from a supervisor login lets the same cancel through.
        assertTrue(shifts.execute(change(ShiftAction.CANCEL_SHIFT, "Wrong area"), supervisorToken = supervisor.accessToken).isSuccess)
    }

    @Test
    fun offlineShiftListKeepsOnlyTheMarshalsShiftsInTheAskedStatus() = runBlocking {
        // Shift 1 matches the query. Shift 2 is closed. Shift 3 has the asked status but belongs
        // to user 202.
        db.shiftSuspendDao().upsert(ShiftEntity(1L, 101L, shiftStatus = "Created", shiftType = "DAY", assignedArea = null))
        db.shiftSuspendDao().upsert(ShiftEntity(2L, 101L, shiftStatus = "Closed", shiftType = "DAY", assignedArea = null))
        db.shiftSuspendDao().upsert(ShiftEntity(3L, 202L, shiftStatus = "CREATED", shiftType = "DAY", assignedArea = null))
        // With the backend stopped, the list can only come from the local shifts table.
        net.stop()
        // The status match ignores case, since shift 1's "Created" is returned for CREATED.
        assertEquals(listOf(1L), shifts.getMarshalShifts(101L, ShiftStatus.CREATED).getOrThrow().map { it.shiftId })
    }

    @Test
    fun aPaymentIsRecordedLocallyAndPostedWithTheServersBalances() = runBlocking {
        shifts.execute(change(ShiftAction.START_SHIFT)).getOrThrow()
        val id = record.execute(RecordAccountPaymentUseCase.RecordPaymentRequest(
            "ACC-9001", Money(2000L), paymentMode = "Cash", loggedBy = "marshal1")).getOrThrow()

        // The local balance drops by the payment right away: 12050 minus 2000 is 10050.
        assertEquals(10050L, accounts.getAccountById(9001L).getOrThrow()!!.balance)
        val stored = payments.getPaymentById(id).getOrThrow()!!
        // With a shift active the payment is posted, and the stored row keeps the balances from
        // before and after it.
        assertTrue(stored.isSynced)
        assertEquals(12050L, stored.previousBalance)
        assertEquals(10050L, stored.newBalance)
    }

    @Test
    fun aPaymentIsKeptUnpostedWithoutAShiftAndRefusedWithoutAnAmountOrAccount() = runBlocking {
        val id = record.execute(RecordAccountPaymentUseCase.RecordPaymentRequest(
            "ACC-9001", Money(500L), paymentMode = "Cash", loggedBy = "marshal1")).getOrThrow()
        // No shift was started, so the payment is saved but stays unsynced.
        assertFalse(payments.getPaymentById(id).getOrThrow()!!.isSynced)

        // A zero amount is refused.
        assertTrue(record.execute(RecordAccountPaymentUseCase.RecordPaymentRequest(
            "ACC-9001", Money(0L), paymentMode = "Cash", loggedBy = "marshal1")).isFailure)
        // A blank account number is refused.
        assertTrue(record.execute(RecordAccountPaymentUseCase.RecordPaymentRequest(
            " ", Money(500L), paymentMode = "Cash", loggedBy = "marshal1")).isFailure)
    }
}
