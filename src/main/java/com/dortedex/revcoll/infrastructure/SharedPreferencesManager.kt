/*
 * Wraps the app's default SharedPreferences to read and write string, boolean and long settings,
 * and derives app states such as printer configured, active shift and feature switches from them.
 * All writes go through Editor.apply(), so the in-memory values change at once and the disk write
 * happens later without reporting failure. The suspend variants do the same edits inside
 * Dispatchers.IO. Most keys are resolved from string resources through context, while printer
 * language and manufacturer use literal keys. Missing values read as "", false or 0.
 */
package com.dortedex.revcoll.infrastructure

import android.content.Context
import android.content.SharedPreferences
import androidx.preference.PreferenceManager
import com.dortedex.revcoll.R
import com.dortedex.revcoll.infrastructure.printing.drivers.PrinterLanguage
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SharedPreferencesManager(val context: Context) {
    /**
     * This is the package-wide default preferences file, so any other code using
     * PreferenceManager.getDefaultSharedPreferences on this app sees the same values.
     */
    val pref: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)

    /**
     * Because apply() updates memory immediately, a getStringValue call right after this returns
     * the new value even before it reaches disk.
     */
    fun storeValue(key: String, value: String) {
        pref.edit()
            .putString(key, value)
            .apply()
    }

    fun storeBoolean(key: String, value: Boolean){
        pref.edit()
            .putBoolean(key, value)
            .apply()
    }

    fun storeLong(key: String, value: Long){
        pref.edit()
            .putLong(key, value)
            .apply()
    }


    /**
     * Only the edit is moved to the IO dispatcher; apply() still returns before the disk write, so
     * resuming does not mean the value is persisted.
     */
    suspend fun storeValueSuspend(key: String, value: String) {
        withContext(Dispatchers.IO) {
            pref.edit()
                .putString(key, value)
                .apply()
        }
    }

    suspend fun storeBooleanSuspend(key: String, value: Boolean) {
        withContext(Dispatchers.IO) {
            pref.edit()
                .putBoolean(key, value)
                .apply()
        }
    }

    suspend fun storeLongSuspend(key: String, value: Long) {
        withContext(Dispatchers.IO) {
            pref.edit()
                .putLong(key, value)
                .apply()
        }
    }

    /**
     * An absent key returns "", so callers cannot tell an unset key from one stored as an empty
     * string.
     */
    fun getStringValue (key: String): String {
        pref.getString(key, null)?.let { return it }
        return ""
    }

    /**
     * A key holding a non-boolean value makes SharedPreferences throw ClassCastException rather
     * than return false.
     */
    fun getBooleanValue (key: String): Boolean {
        return pref.getBoolean(key, false)
    }

    fun getLongValue(key: String): Long {
        return pref.getLong(key, 0L)
    }

    fun removeValue(key: String){
        pref.edit()
            .remove(key)
            .apply()
    }

    suspend fun removeValueSuspend(key: String) {
        withContext(Dispatchers.IO) {
            pref.edit()
                .remove(key)
                .apply()
        }
    }

    /**
     * Both the printer name and the MAC address must be non-empty; if either is missing or stored
     * as "", this returns false.
     */
    fun checkPrinterSettings(): Boolean {
        val printerNameKey = context.getString(R.string.key_printer_name)
        val printerMacAddressKey = context.getString(R.string.key_printer_mac_address)
        val printerName = getStringValue(printerNameKey)
        val printerMacAddress = getStringValue(printerMacAddressKey)

        return printerName.isNotEmpty() && printerMacAddress.isNotEmpty()
    }

    fun checkShiftReport(): Boolean {
        val key = context.getString(R.string.key_shift_report)
        // Since getBooleanValue already defaults to false, this is true only when the key is
        // stored as true.
        return pref.contains(key) && getBooleanValue(key)

    }

    fun checkForActiveShift(): Boolean {
        val shiftNumberKey = context.getString(R.string.key_shift_number)
        val shiftUserKey = context.getString(R.string.key_shift_username)
        val shiftTypeKey = context.getString(R.string.key_shift_type)
        val activeShiftNum = getStringValue(shiftNumberKey)
        val activeShiftUser = getStringValue(shiftUserKey)
        val activeShiftType = getStringValue(shiftTypeKey)


        // An active shift needs the number, user and type all non-empty; the start date that
        // clearActiveShift also removes is not checked here.
        return (activeShiftNum.isNotEmpty() && activeShiftUser.isNotEmpty() && activeShiftType.isNotEmpty())

    }

    fun checkUseBankCodes(): Boolean {
        if (pref.contains(context.getString(R.string.key_use_bank_codes))){
            if (getBooleanValue(context.getString(R.string.key_use_bank_codes))){
                return true
            }
        }
        return false
    }

    fun checkManualPricing(): Boolean {
        val key = context.getString(R.string.key_manual_receipting)
        return pref.contains(key) && getBooleanValue(key)
    }

    fun getCompanyName(): String {
        return pref.getString(context.getString(R.string.key_company_name), null) ?: ""
    }

    fun getCompanyAddress(): String {
        return pref.getString(context.getString(R.string.key_company_address), null) ?: ""
    }

    fun getCompanyEmail(): String {
        return pref.getString(context.getString(R.string.key_company_email), null) ?: ""
    }

    fun getCompanyTinNumber(): String {
        return pref.getString(context.getString(R.string.key_company_tin_number), null) ?: ""
    }

    fun getCompanyVatNumber(): String {
        return pref.getString(context.getString(R.string.key_company_vat_number), null) ?: ""
    }

    fun getReprintLabel(): String {
        return pref.getString(context.getString(R.string.key_reprint_label), null) ?: ""
    }

    /**
     * Each removeValue is a separate apply(), so a concurrent reader may briefly see a partly
     * cleared shift. checkForActiveShift turns false as soon as the number is removed.
     */
    fun clearActiveShift() {
        val shiftNumberKey = context.getString(R.string.key_shift_number)
        removeValue(shiftNumberKey)
        val shiftUserKey = context.getString(R.string.key_shift_username)
        removeValue(shiftUserKey)
        val shiftTypeKey = context.getString(R.string.key_shift_type)
        removeValue(shiftTypeKey)
        val shifDateKey = context.getString(R.string.key_shift_date_started)
        removeValue(shifDateKey)
    }

    suspend fun clearActiveShiftSuspend() {
        withContext(Dispatchers.IO) {
            pref.edit()
                .apply {
                    remove(context.getString(R.string.key_shift_number))
                    remove(context.getString(R.string.key_shift_username))
                    remove(context.getString(R.string.key_shift_type))
                    remove(context.getString(R.string.key_shift_date_started))
                }
                .apply()
        }
    }

    /**
     * These are two separate edits, unlike clearActiveUserSuspend, which removes both names in one
     * commit.
     */
    fun clearActiveUser() {
        removeValue(context.getString(R.string.key_user_first_name))
        removeValue(context.getString(R.string.key_user_last_name))
    }

    suspend fun clearActiveUserSuspend() {
        withContext(Dispatchers.IO) {
            pref.edit()
                .apply {
                    remove(context.getString(R.string.key_user_first_name))
                    remove(context.getString(R.string.key_user_last_name))
                }
                .apply()
        }
    }

    /**
     * The language is stored as an enum constant name. If the key is absent, or the stored name
     * matches no PrinterLanguage constant, the result is null instead of an exception.
     */
    fun getPrinterLanguage(): PrinterLanguage? {
        val languageName = pref.getString("key_printer_language", null)
            ?: return null
        return try {
            PrinterLanguage.valueOf(languageName)
        } catch (e: IllegalArgumentException) {
            null
        }
    }

    fun setPrinterLanguage(language: PrinterLanguage) {
        // Storing language.name keeps the value readable by the valueOf lookup in
        // getPrinterLanguage.
        pref.edit().putString("key_printer_language", language.name).apply()
    }

    fun getPrinterManufacturer(): String {
        // A missing key returns ""; the elvis operator also covers a stored null.
        return pref.getString("key_printer_manufacturer", "") ?: ""
    }

    fun setPrinterManufacturer(manufacturer: String) {
        pref.edit().putString("key_printer_manufacturer", manufacturer).apply()
    }
}
