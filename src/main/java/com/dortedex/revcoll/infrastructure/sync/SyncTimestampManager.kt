package com.dortedex.revcoll.infrastructure.sync

import android.content.Context
import android.content.SharedPreferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import com.dortedex.revcoll.infrastructure.DataStoreManager
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

/**
 * Keeps sync state in two stores: string timestamps and the configuration version in the
 * DataStore, and Long master-data timestamps in a separate SharedPreferences file. Each clear
 * method empties only its own store.
 */
@Singleton
class SyncTimestampManager @Inject constructor(
    private val context: Context,
    private val dataStoreManager: DataStoreManager
) {
    
    /**
     * Lazy, so building this singleton never opens the preferences file; it is first read on the
     * first master-data call.
     */
    private val preferences: SharedPreferences by lazy {
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
    }

    companion object {
        //region Keys for DataStore
        /** Key for storing the last successful sync time for configuration data */
        private const val KEY_LAST_CONFIGURATION_SYNC = "last_configuration_sync"
        /** Key for storing the last successful sync time for inventory data */
        private const val KEY_LAST_INVENTORY_SYNC = "last_inventory_sync"
        /** Key for storing the last successful sync time for customers data */
        private const val KEY_LAST_CUSTOMERS_SYNC = "last_customers_sync"
        /** Key for storing the configuration version */
        private const val KEY_CONFIGURATION_VERSION = "configuration_version"
        //endregion

        //region Keys for SharedPreferences (Master Data)
        private const val PREFS_NAME = "master_data_sync_timestamps"
        private const val KEY_LAST_PRODUCTS_SYNC = "last_products_sync"
        private const val KEY_LAST_CURRENCIES_SYNC = "last_currencies_sync"
        private const val KEY_LAST_ACCOUNTS_SYNC = "last_accounts_sync"
        private const val KEY_LAST_BANKS_SYNC = "last_banks_sync"
        private const val KEY_LAST_PAYMENT_METHODS_SYNC = "last_payment_methods_sync"
        private const val KEY_LAST_UOM_SYNC = "last_uom_sync"
        private const val KEY_LAST_TAX_SYNC = "last_tax_sync"
        //endregion
    }

    //region Unified Timestamp Management
    
    /**
     * Gets the last sync time for a specific entity
     * @param entity The entity to get the sync time for
     * @return The last sync time as a string, or null if never synced
     */
    suspend fun getLastSyncTime(entity: SyncEntity): String? {
        // The when must cover every SyncEntity, so a new entity fails to compile here and in
        // setLastSyncTime. getAllSyncTimestamps and clearUnifiedTimestamps list the keys by hand
        // and would not fail.
        val key = when (entity) {
            SyncEntity.CONFIGURATION -> KEY_LAST_CONFIGURATION_SYNC
            SyncEntity.INVENTORY -> KEY_LAST_INVENTORY_SYNC
            SyncEntity.CUSTOMERS -> KEY_LAST_CUSTOMERS_SYNC
        }
        // first() takes a single snapshot of the stored value. It suspends only until the store's
        // current data is available and does not wait for later writes.
        return dataStoreManager.dataStore.data
            .map { preferences ->
                preferences[stringPreferencesKey(key)]
            }
            .first()
    }
    
    /**
     * Sets the last sync time for a specific entity
     * @param entity The entity to set the sync time for
     * @param timestamp The timestamp as a string
     */
    suspend fun setLastSyncTime(entity: SyncEntity, timestamp: String) {
        val key = when (entity) {
            SyncEntity.CONFIGURATION -> KEY_LAST_CONFIGURATION_SYNC
            SyncEntity.INVENTORY -> KEY_LAST_INVENTORY_SYNC
            SyncEntity.CUSTOMERS -> KEY_LAST_CUSTOMERS_SYNC
        }
        // edit suspends until the write is persisted. The string is stored as given, with no
        // format check.
        dataStoreManager.dataStore.edit { preferences ->
            preferences[stringPreferencesKey(key)] = timestamp
        }
    }
    
    /**
     * Gets the current configuration version
     * @return The configuration version string, or null if not set
     */
    suspend fun getConfigurationVersion(): String? {
        return dataStoreManager.dataStore.data
            .map { preferences ->
                preferences[stringPreferencesKey(KEY_CONFIGURATION_VERSION)]
            }
            .first()
    }
    
    /**
     * Sets the current configuration version
     * @param version The configuration version to set
     */
    suspend fun setConfigurationVersion(version: String) {
        dataStoreManager.dataStore.edit { preferences ->
            preferences[stringPreferencesKey(KEY_CONFIGURATION_VERSION)] = version
        }
    }
    
    /**
     * Gets all sync timestamps as a flow for observing changes
     * @return Flow of all sync timestamps as a map
     */
    fun getAllSyncTimestamps(): Flow<Map<SyncEntity, String?>> {
        // A new map is emitted on every change to the DataStore, even when these three values are
        // unchanged. Collectors that care only about changes to these values need to filter out
        // repeats themselves.
        return dataStoreManager.dataStore.data.map { preferences ->
            mapOf(
                SyncEntity.CONFIGURATION to preferences[stringPreferencesKey(KEY_LAST_CONFIGURATION_SYNC)],
                SyncEntity.INVENTORY to preferences[stringPreferencesKey(KEY_LAST_INVENTORY_SYNC)],
                SyncEntity.CUSTOMERS to preferences[stringPreferencesKey(KEY_LAST_CUSTOMERS_SYNC)]
            )
        }
    }
    
    /**
     * Clears all unified sync timestamps and the configuration version
     */
    suspend fun clearUnifiedTimestamps() {
        // All four removals happen in one DataStore transaction, so observers never see only some
        // of them cleared.
        dataStoreManager.dataStore.edit { preferences ->
            preferences.remove(stringPreferencesKey(KEY_LAST_CONFIGURATION_SYNC))
            preferences.remove(stringPreferencesKey(KEY_LAST_INVENTORY_SYNC))
            preferences.remove(stringPreferencesKey(KEY_LAST_CUSTOMERS_SYNC))
            preferences.remove(stringPreferencesKey(KEY_CONFIGURATION_VERSION))
        }
    }
    
    //endregion

    //region Master Data Timestamp Management
    
    /**
     * Get last successful products sync timestamp
     * @return Timestamp or null if never synced
     */
    fun getLastProductsSync(): Long? {
        // A missing key reads as 0L, and any value of 0 or below counts as "never synced". So
        // storing 0 or a negative value through an update method later reads back as null. The
        // other master-data getters follow the same rule.
        val timestamp = preferences.getLong(KEY_LAST_PRODUCTS_SYNC, 0L)
        return if (timestamp > 0) timestamp else null
    }
    
    /**
     * Update last successful products sync timestamp
     * @param timestamp The timestamp
     */
    fun updateProductsSync(timestamp: Long) {
        // apply() changes the in-memory copy at once, so a following get sees the new value. The
        // disk write happens asynchronously and may be lost if the process dies first.
        preferences.edit()
            .putLong(KEY_LAST_PRODUCTS_SYNC, timestamp)
            .apply()
    }
    
    /**
     * Get last successful currencies sync timestamp
     * @return Timestamp or null if never synced
     */
    fun getLastCurrenciesSync(): Long? {
        val timestamp = preferences.getLong(KEY_LAST_CURRENCIES_SYNC, 0L)
        return if (timestamp > 0) timestamp else null
    }
    
    /**
     * Update last successful currencies sync timestamp
     * @param timestamp The timestamp
     */
    fun updateCurrenciesSync(timestamp: Long) {
        preferences.edit()
            .putLong(KEY_LAST_CURRENCIES_SYNC, timestamp)
            .apply()
    }
    
    /**
     * Get last successful accounts sync timestamp
     * @return Timestamp or null if never synced
     */
    fun getLastAccountsSync(): Long? {
        val timestamp = preferences.getLong(KEY_LAST_ACCOUNTS_SYNC, 0L)
        return if (timestamp > 0) timestamp else null
    }
    
    /**
     * Update last successful accounts sync timestamp
     * @param timestamp The timestamp
     */
    fun updateAccountsSync(timestamp: Long) {
        preferences.edit()
            .putLong(KEY_LAST_ACCOUNTS_SYNC, timestamp)
            .apply()
    }
    
    /**
     * Get last successful banks sync timestamp
     * @return Timestamp or null if never synced
     */
    fun getLastBanksSync(): Long? {
        val timestamp = preferences.getLong(KEY_LAST_BANKS_SYNC, 0L)
        return if (timestamp > 0) timestamp else null
    }
    
    /**
     * Update last successful banks sync timestamp
     * @param timestamp The timestamp
     */
    fun updateBanksSync(timestamp: Long) {
        preferences.edit()
            .putLong(KEY_LAST_BANKS_SYNC, timestamp)
            .apply()
    }
    
    /**
     * Get last successful payment methods sync timestamp
     * @return Timestamp or null if never synced
     */
    fun getLastPaymentMethodsSync(): Long? {
        val timestamp = preferences.getLong(KEY_LAST_PAYMENT_METHODS_SYNC, 0L)
        return if (timestamp > 0) timestamp else null
    }
    
    /**
     * Update last successful payment methods sync timestamp
     * @param timestamp The timestamp
     */
    fun updatePaymentMethodsSync(timestamp: Long) {
        preferences.edit()
            .putLong(KEY_LAST_PAYMENT_METHODS_SYNC, timestamp)
            .apply()
    }
    
    /**
     * Get last successful UOM sync timestamp
     * @return Timestamp or null if never synced
     */
    fun getLastUOMSync(): Long? {
        val timestamp = preferences.getLong(KEY_LAST_UOM_SYNC, 0L)
        return if (timestamp > 0) timestamp else null
    }
    
    /**
     * Update last successful UOM sync timestamp
     * @param timestamp The timestamp
     */
    fun updateUOMSync(timestamp: Long) {
        preferences.edit()
            .putLong(KEY_LAST_UOM_SYNC, timestamp)
            .apply()
    }
    
    /**
     * Get last successful tax sync timestamp
     * @return Timestamp or null if never synced
     */
    fun getLastTaxSync(): Long? {
        val timestamp = preferences.getLong(KEY_LAST_TAX_SYNC, 0L)
        return if (timestamp > 0) timestamp else null
    }
    
    /**
     * Update last successful tax sync timestamp
     * @param timestamp The timestamp
     */
    fun updateTaxSync(timestamp: Long) {
        preferences.edit()
            .putLong(KEY_LAST_TAX_SYNC, timestamp)
            .apply()
    }
    
    /**
     * Get the oldest timestamp among all master data entity types
     * @return Oldest timestamp or null if any entity was never synced
     */
    fun getLastMasterDataSync(): Long? {
        // The result is the oldest of the seven values, e.g. products 1000 and tax 500 with the
        // rest higher gives 500. If any one entity is unset, the result is null rather than the
        // oldest of the rest.
        val timestamps = listOf(
            getLastProductsSync(),
            getLastCurrenciesSync(),
            getLastAccountsSync(),
            getLastBanksSync(),
            getLastPaymentMethodsSync(),
            getLastUOMSync(),
            getLastTaxSync()
        )
        
        // If any entity was never synced, return null
        if (timestamps.any { it == null }) {
            return null
        }
        
        // Return the oldest timestamp
        return timestamps.filterNotNull().minOrNull()
    }
    
    //endregion
    
    //region Utility Methods
    
    /**
     * Update all master data timestamps to the same value
     */
    fun updateAllMasterDataSync(timestamp: Long) {
        // All seven keys go into one editor and one apply(), so they are committed together.
        // Calling the seven update methods separately would commit seven times.
        preferences.edit().apply {
            putLong(KEY_LAST_PRODUCTS_SYNC, timestamp)
            putLong(KEY_LAST_CURRENCIES_SYNC, timestamp)
            putLong(KEY_LAST_ACCOUNTS_SYNC, timestamp)
            putLong(KEY_LAST_BANKS_SYNC, timestamp)
            putLong(KEY_LAST_PAYMENT_METHODS_SYNC, timestamp)
            putLong(KEY_LAST_UOM_SYNC, timestamp)
            putLong(KEY_LAST_TAX_SYNC, timestamp)
            apply()
        }
    }
    
    /**
     * Clear all master data sync timestamps
     */
    fun clearAllTimestamps() {
        // This removes only the SharedPreferences keys. The DataStore timestamps and configuration
        // version stay until clearUnifiedTimestamps runs.
        preferences.edit().apply {
            remove(KEY_LAST_PRODUCTS_SYNC)
            remove(KEY_LAST_CURRENCIES_SYNC)
            remove(KEY_LAST_ACCOUNTS_SYNC)
            remove(KEY_LAST_BANKS_SYNC)
            remove(KEY_LAST_PAYMENT_METHODS_SYNC)
            remove(KEY_LAST_UOM_SYNC)
            remove(KEY_LAST_TAX_SYNC)
            apply()
        }
    }
    
    //endregion
}
