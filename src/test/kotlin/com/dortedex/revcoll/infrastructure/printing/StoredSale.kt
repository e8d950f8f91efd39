/*
 * Test fixtures for printing: one function writes a complete fiscalised sale into the database and
 * returns its id, and two others fake a bonded Bluetooth receipt printer under Robolectric's
 * shadows and capture the bytes sent to it. storeSale inserts rows parent-first, since the line
 * item and payment both need the transaction's generated id. pairPrinter builds on
 * pairBluetoothPrinter, then records the device's MAC in the data store as the chosen printer.
 */
package com.dortedex.revcoll.infrastructure.printing

import android.Manifest
import android.app.Application
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothManager
import com.dortedex.revcoll.data.database.ApplicationDatabase
import com.dortedex.revcoll.data.database.entities.CurrencyEntity
import com.dortedex.revcoll.data.database.entities.LineItemEntity
import com.dortedex.revcoll.data.database.entities.PaymentEntity
import com.dortedex.revcoll.data.database.entities.ShiftEntity
import com.dortedex.revcoll.data.database.entities.TransactionEntity
import com.dortedex.revcoll.data.database.snapshots.CashierSnapshot
import com.dortedex.revcoll.data.database.snapshots.CompanySnapshot
import com.dortedex.revcoll.data.database.snapshots.CurrencySnapshot
import com.dortedex.revcoll.data.database.snapshots.PaymentMethodSnapshot
import com.dortedex.revcoll.data.database.snapshots.ProductSnapshot
import com.dortedex.revcoll.data.database.snapshots.TaxSnapshot
import com.dortedex.revcoll.data.database.snapshots.UomSnapshot
import com.dortedex.revcoll.infrastructure.DataStoreManager
import java.io.ByteArrayOutputStream
import java.io.PipedOutputStream
import java.util.UUID
import org.robolectric.Shadows.shadowOf

/**
 * The shift the stored sale belongs to; storeSale upserts a shift row with this id before the
 * transaction that references it.
 */
const val SHIFT_ID = 7L
/**
 * The one MAC the fake adapter knows, used both to create the shadow device and as the printer
 * address saved in the data store.
 */
const val PAIRED_PRINTER_MAC = "00:11:22:AA:BB:CC"
/**
 * Stored as the transaction's fiscal QR code, so printed output can be compared against it.
 */
const val QR_CONTENT = "https://invoice.zimra.co.zw/0000000001/16122026/0000000042/ABCD1234EFGH5678"

/** A fiscalised sale of two widgets (100.00 + 15% VAT), paid in cash, in shift 7. */
suspend fun storeSale(db: ApplicationDatabase): Long {
    // One timestamp serves the sale date and every created and updated field, so all three rows
    // agree.
    val now = System.currentTimeMillis()
    db.currencySuspendDao().upsert(CurrencyEntity(1, "US Dollar", "USD", "$", 1.0))
    db.shiftSuspendDao().upsert(ShiftEntity(SHIFT_ID, 1, "Jane Doe", "jane", "OPEN", "SALES", "Market"))
    // The id returned by upsert, not the 0 passed in, is what the line item and payment refer to;
    // amounts are in cents, so 11500 is the 100.00 net plus 15.00 VAT.
    val transactionId = db.transactionSuspendDao().upsert(
        TransactionEntity(
            transactionId = 0, shiftId = SHIFT_ID, buyerSnapshot = null,
            companySnapshot = CompanySnapshot(1, "Acme Ltd", tinNumber = "1234567890", address = "1 Main St"),
            cashierSnapshot = CashierSnapshot(1, "jane", "Jane Doe"),
            itemCount = 2, transactionType = "INVOICE", transactionNumber = "INV-0001", transactionDate = now,
            transactionStatus = "COMPLETED", transactionTotal = 11500, totalVAT = 1500, isSynced = false,
            createdAt = now, updatedAt = now, fdmsReceiptGlobalNo = 42, fdmsQrCode = QR_CONTENT,
            fdmsFiscalDayNo = 3, fdmsReceiptCounter = 5
        )
    )
    // Worked numbers: quantity 2 × unit price 5000 = subtotal 10000, and 15% of 10000 = 1500 VAT,
    // matching the transaction's totalVAT.
    db.lineItemSuspendDao().upsert(
        LineItemEntity(
            lineItemId = 0, transactionId = transactionId, productSnapshot = ProductSnapshot(1, "P001", "Widget"),
            taxesSnapshot = listOf(TaxSnapshot(1, "A", "VAT", 15.0, 1500)), uomsSnapshot = listOf(UomSnapshot(1, "Each", "ea", 1)),
            lineItemQuantity = 2, unitPrice = 5000, subtotal = 10000, vatAmount = 1500, isSynced = false,
            createdAt = now, updatedAt = now
        )
    )
    // Cash tendered is 12000 against 11500 applied, leaving 500 tendered over the sale total.
    db.paymentSuspendDao().upsert(
        PaymentEntity(
            paymentId = 0, transactionId = transactionId, paymentMethodSnapshot = PaymentMethodSnapshot(1, "Cash", "CASH"),
            currencySnapshot = CurrencySnapshot(1, "USD", "US Dollar", "$", 1.0), bankSnapshot = null,
            amountTendered = 12000, amountApplied = 11500, accountId = 0, isSynced = false, createdAt = now, updatedAt = now
        )
    )
    return transactionId
}

/** Pairs an ESC/POS printer with the device, chooses it in [store], and returns what its socket receives. */
suspend fun pairPrinter(app: Application, store: DataStoreManager): ByteArrayOutputStream {
    // Collects whatever the printer socket is given, for the caller to inspect after printing.
    val bytes = ByteArrayOutputStream()
    // An unconnected PipedOutputStream throws on write; overriding both write methods sends the
    // bytes to the buffer instead, so no reading end is needed.
    pairBluetoothPrinter(app, object : PipedOutputStream() {
        override fun write(b: Int) = bytes.write(b)
        override fun write(b: ByteArray, off: Int, len: Int) = bytes.write(b, off, len)
    })
    // Chooses the paired device as the printer; this address must match the one the shadow device
    // was created with.
    store.setPrinterMacAddress(PAIRED_PRINTER_MAC)
    return bytes
}

/** Pairs the ESC/POS printer [PAIRED_PRINTER_MAC] with the device (Robolectric's Bluetooth shadows); its socket writes to [sink]. */
fun pairBluetoothPrinter(app: Application, sink: PipedOutputStream) {
    // Without this grant, platform calls guarded by BLUETOOTH_CONNECT would be refused in the
    // test.
    shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT)
    val adapter = app.getSystemService(BluetoothManager::class.java)!!.adapter
    shadowOf(adapter).setEnabled(true)
    val device = adapter.getRemoteDevice(PAIRED_PRINTER_MAC)
    shadowOf(device).setName("TM-T20 Receipt Printer")
    shadowOf(device).setBondState(BluetoothDevice.BOND_BONDED)
    // Bonded both on the device and in the adapter's set, so a lookup through the bonded devices
    // finds it.
    shadowOf(adapter).setBondedDevices(setOf(device))
    // The RFCOMM socket for this service UUID is shadowed so that whatever is written to its
    // output stream lands in sink.
    shadowOf(device.createRfcommSocketToServiceRecord(UUID.fromString("00001101-0000-1000-8000-00805F9B34FB"))).setOutputStream(sink)
}
