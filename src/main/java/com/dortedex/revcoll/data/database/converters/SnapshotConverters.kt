/*
 * Turns snapshot objects and snapshot lists into JSON strings and back, so each fits in one
 * column. Each encoder and decoder pair handles one type, and all of them share one Gson instance.
 * Single-object converters pass null through unchanged in both directions. Every list decoder
 * turns a null column into an empty list. The ProductTaxSnapshot and ProductUomSnapshot list
 * encoders write "[]" for a null list, so those columns never hold null.
 */
package com.dortedex.revcoll.data.database.converters

import androidx.room.TypeConverter
import com.dortedex.revcoll.data.database.snapshots.BankSnapshot
import com.dortedex.revcoll.data.database.snapshots.BuyerSnapshot
import com.dortedex.revcoll.data.database.snapshots.CashierSnapshot
import com.dortedex.revcoll.data.database.snapshots.CompanySnapshot
import com.dortedex.revcoll.data.database.snapshots.CurrencySnapshot
import com.dortedex.revcoll.data.database.snapshots.OriginalInvoiceSnapshot
import com.dortedex.revcoll.data.database.snapshots.PaymentMethodSnapshot
import com.dortedex.revcoll.data.database.snapshots.ProductSnapshot
import com.dortedex.revcoll.data.database.snapshots.ProductTaxSnapshot
import com.dortedex.revcoll.data.database.snapshots.ProductUomSnapshot
import com.dortedex.revcoll.data.database.snapshots.TaxSnapshot
import com.dortedex.revcoll.data.database.snapshots.UomSnapshot
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/**
 * Room TypeConverters for snapshot classes stored as JSON.
 * Enables snapshot data to be persisted as TEXT columns in SQLite.
 */
class SnapshotConverters {

    /**
     * Gson maps fields by name through reflection. Renaming a snapshot field changes its JSON key,
     * so rows stored earlier will no longer fill that field.
     */
    private val gson = Gson()

    @TypeConverter
    fun taxSnapshotsToJson(snapshots: List<TaxSnapshot>?): String? {
        // A null list is stored as null, but jsonToTaxSnapshots reads it back as an empty list.
        // After a round trip, null and empty cannot be told apart.
        return snapshots?.let { gson.toJson(it) }
    }

    @TypeConverter
    fun jsonToTaxSnapshots(json: String?): List<TaxSnapshot> {
        return json?.let {
            // The anonymous TypeToken subclass keeps the generic element type at runtime. Without
            // it, Gson would decode the elements as maps instead of TaxSnapshot objects.
            gson.fromJson<List<TaxSnapshot>>(it, object : TypeToken<List<TaxSnapshot>>() {}.type)
        } ?: emptyList()
    }

    @TypeConverter
    fun uomSnapshotsToJson(snapshots: List<UomSnapshot>?): String? {
        return snapshots?.let { gson.toJson(it) }
    }

    @TypeConverter
    fun jsonToUomSnapshots(json: String?): List<UomSnapshot> {
        // Uses the same null-to-empty rule as the tax list, so a null written by
        // uomSnapshotsToJson comes back as emptyList().
        return json?.let {
            gson.fromJson<List<UomSnapshot>>(it, object : TypeToken<List<UomSnapshot>>() {}.type)
        } ?: emptyList()
    }

    @TypeConverter
    fun productSnapshotToJson(snapshot: ProductSnapshot?): String? {
        return snapshot?.let { gson.toJson(it) }
    }

    @TypeConverter
    fun jsonToProductSnapshot(json: String?): ProductSnapshot? {
        // On malformed JSON, Gson throws instead of returning null, so a corrupt column fails the
        // row read. The same holds for every decoder here.
        return json?.let { gson.fromJson(it, ProductSnapshot::class.java) }
    }

    @TypeConverter
    fun buyerSnapshotToJson(snapshot: BuyerSnapshot?): String? {
        return snapshot?.let { gson.toJson(it) }
    }

    @TypeConverter
    fun jsonToBuyerSnapshot(json: String?): BuyerSnapshot? {
        return json?.let { gson.fromJson(it, BuyerSnapshot::class.java) }
    }

    @TypeConverter
    fun companySnapshotToJson(snapshot: CompanySnapshot?): String? {
        return snapshot?.let { gson.toJson(it) }
    }

    @TypeConverter
    fun jsonToCompanySnapshot(json: String?): CompanySnapshot? {
        return json?.let { gson.fromJson(it, CompanySnapshot::class.java) }
    }

    @TypeConverter
    fun cashierSnapshotToJson(snapshot: CashierSnapshot?): String? {
        return snapshot?.let { gson.toJson(it) }
    }

    @TypeConverter
    fun jsonToCashierSnapshot(json: String?): CashierSnapshot? {
        return json?.let { gson.fromJson(it, CashierSnapshot::class.java) }
    }

    @TypeConverter
    fun paymentMethodSnapshotToJson(snapshot: PaymentMethodSnapshot?): String? {
        return snapshot?.let { gson.toJson(it) }
    }

    @TypeConverter
    fun jsonToPaymentMethodSnapshot(json: String?): PaymentMethodSnapshot? {
        return json?.let { gson.fromJson(it, PaymentMethodSnapshot::class.java) }
    }

    @TypeConverter
    fun currencySnapshotToJson(snapshot: CurrencySnapshot?): String? {
        return snapshot?.let { gson.toJson(it) }
    }

    @TypeConverter
    fun jsonToCurrencySnapshot(json: String?): CurrencySnapshot? {
        return json?.let { gson.fromJson(it, CurrencySnapshot::class.java) }
    }

    @TypeConverter
    fun bankSnapshotToJson(snapshot: BankSnapshot?): String? {
        return snapshot?.let { gson.toJson(it) }
    }

    @TypeConverter
    fun jsonToBankSnapshot(json: String?): BankSnapshot? {
        return json?.let { gson.fromJson(it, BankSnapshot::class.java) }
    }

    @TypeConverter
    fun originalInvoiceSnapshotToJson(snapshot: OriginalInvoiceSnapshot?): String? {
        return snapshot?.let { gson.toJson(it) }
    }

    @TypeConverter
    fun jsonToOriginalInvoiceSnapshot(json: String?): OriginalInvoiceSnapshot? {
        return json?.let { gson.fromJson(it, OriginalInvoiceSnapshot::class.java) }
    }

    @TypeConverter
    fun productTaxSnapshotsToJson(snapshots: List<ProductTaxSnapshot>?): String {
        // Unlike the nullable encoders above, this writes a null list as "[]". For example, null
        // becomes "[]" and reads back as emptyList().
        return snapshots?.let { gson.toJson(it) } ?: "[]"
    }

    @TypeConverter
    fun jsonToProductTaxSnapshots(json: String?): List<ProductTaxSnapshot> {
        return json?.let {
            // Decodes with the same TypeToken approach as the tax list. A null column only appears
            // in rows that productTaxSnapshotsToJson did not write.
            gson.fromJson<List<ProductTaxSnapshot>>(it, object : TypeToken<List<ProductTaxSnapshot>>() {}.type)
        } ?: emptyList()
    }

    @TypeConverter
    fun productUomSnapshotsToJson(snapshots: List<ProductUomSnapshot>?): String {
        // Follows productTaxSnapshotsToJson: null becomes "[]", so the column stays non-null.
        return snapshots?.let { gson.toJson(it) } ?: "[]"
    }

    @TypeConverter
    fun jsonToProductUomSnapshots(json: String?): List<ProductUomSnapshot> {
        return json?.let {
            gson.fromJson<List<ProductUomSnapshot>>(it, object : TypeToken<List<ProductUomSnapshot>>() {}.type)
        } ?: emptyList()
    }
}
