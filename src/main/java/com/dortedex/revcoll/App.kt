package com.dortedex.revcoll

import android.app.Application
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.provider.Settings
import android.util.Log
import androidx.work.Configuration
import androidx.work.WorkManager
import com.dortedex.revcoll.data.api.exceptions.ApiException
import com.dortedex.revcoll.di.AppComponent
import com.dortedex.revcoll.di.DaggerAppComponent
import com.dortedex.revcoll.domain.models.FdmsReadiness
import com.dortedex.revcoll.domain.usecases.GetFdmsReadinessUseCase
import com.dortedex.revcoll.infrastructure.DataStoreManager
import com.dortedex.revcoll.infrastructure.SetupStateManager
import com.dortedex.revcoll.infrastructure.fdms.sync.FdmsPingScheduler
import com.dortedex.revcoll.infrastructure.sync.SyncScheduler
import java.time.LocalDateTime
import java.util.Random
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

class App : Application(), Configuration.Provider {
    
    companion object {
        private const val TAG = "App"

        @JvmStatic
        lateinit var instance: App
            private set
        
        @JvmStatic
        val currentDateTime: LocalDateTime
            get() = LocalDateTime.now()
        
        @JvmStatic
        val random: Random
            get() = Random()
    }
    
    /**
     * SupervisorJob keeps one failed launch, such as telemetry, from cancelling the sibling sync
     * launch. IO suits the DataStore reads done here.
     */
    private val applicationScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    
    // Dagger component, built in onCreate
    var appComponent: AppComponent? = null
    
    override fun onCreate() {
        super.onCreate()
        // Set first so that code reached from the steps below can use App.instance.
        instance = this
        
        // Set up global exception handler FIRST, before anything else.
        // This is a safety net that catches any exceptions that escape coroutine try/catch.
        setupGlobalExceptionHandler()
        
        // Build the Dagger component
        appComponent = DaggerAppComponent.factory().create(this)
        
        // Create notification channels
        createNotificationChannels()

        // Start app-level telemetry
        initializeTelemetry()
        
        // Start fiscal day time monitor (heartbeat) and periodic sync
        val monitor = appComponent?.fiscalDayTimeMonitor()
            ?: throw IllegalStateException("AppComponent not initialized")
        // Starts on the shared scope, so the monitor's work lives as long as the process.
        monitor.start(applicationScope)
        initializeAutomaticSync()
    }

    /**
     * Start telemetry for the current tenant and device.
     */
    private fun initializeTelemetry() {
        applicationScope.launch {
            try {
                val ds = appComponent?.dataStoreManager()
                val telemetry = appComponent?.revcollTelemetry()
                if (ds != null && telemetry != null) {
                    val tenantId = ds.getTenantId()
                    // Serial precedence: FDMS device serial, then FDMS serial number, then
                    // ANDROID_ID. Null or blank values fall through to the next source.
                    val fdmsSerial = ds.getFdmsDeviceSerial().takeUnless { it.isNullOrBlank() }
                        ?: ds.getFdmsSerialNumber()?.takeUnless { it.isBlank() }
                    val deviceSerial = fdmsSerial
                        ?: Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID)
                    telemetry.start(tenantId = tenantId, deviceSerialNumber = deviceSerial)
                }
            } catch (e: Exception) {
                Log.w(TAG, "Failed to initialize telemetry", e)
            }
        }
    }
    
    /**
     * WorkManager asks for this configuration on demand. If that happens before onCreate has built
     * the component, this throws.
     */
    override val workManagerConfiguration: Configuration
        get() {
            val factory = appComponent?.hiltWorkerFactory()
                ?: throw IllegalStateException("AppComponent not initialized")
            return Configuration.Builder()
                .setWorkerFactory(factory)
                .build()
        }
    
    /**
     * Set up a global uncaught exception handler to catch unhandled API exceptions.
     * 
     * API exceptions that escape their handlers are logged first; they and
     * all other exceptions then go to the previous default handler.
     */
    private fun setupGlobalExceptionHandler() {
        // Installed before the component is built, so failures thrown while the rest of onCreate
        // runs on other threads are already covered.
        val defaultHandler = Thread.getDefaultUncaughtExceptionHandler()
        
        // Capture the previous handler before replacing it so that all throwables still reach
        // it. If there was none, they are dropped after this handler returns.
        Thread.setDefaultUncaughtExceptionHandler { thread, throwable ->
            // Check if this is an API-related exception
            if (isApiException(throwable)) {
                Log.e(TAG, "Uncaught API exception in thread ${thread.name}: ${throwable.message}", throwable)
                // Pass on to the default handler so the process ends as usual
                defaultHandler?.uncaughtException(thread, throwable)
            } else {
                // For non-API exceptions, delegate to the default handler
                defaultHandler?.uncaughtException(thread, throwable)
            }
        }
    }
    
    /**
     * Check if a throwable or any of its causes is an ApiException.
     */
    private fun isApiException(throwable: Throwable?): Boolean {
        // Walks the whole cause chain, so an ApiException wrapped inside another exception still
        // counts as an API exception.
        var current = throwable
        while (current != null) {
            if (current is ApiException) {
                return true
            }
            current = current.cause
        }
        return false
    }
    
    /**
     * Create notification channels required for the app.
     */
    private fun createNotificationChannels() {
        val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        
        // Sync notification channel
        val syncChannelId = getString(R.string.sync_notification_channel_id)
        val syncChannelName = getString(R.string.sync_notification_channel_name)
        // Re-creating an existing channel id keeps the importance already stored on the device.
        // Only the name and description are updated.
        val syncChannel = NotificationChannel(
            syncChannelId,
            syncChannelName,
            NotificationManager.IMPORTANCE_DEFAULT
        ).apply {
            description = getString(R.string.sync_notification_channel_description)
        }
        notificationManager.createNotificationChannel(syncChannel)
        
        // FDMS validation notification channel
        val fdmsChannelId = getString(R.string.fdms_validation_notification_channel_id)
        val fdmsChannelName = getString(R.string.fdms_validation_notification_channel_name)
        val fdmsChannel = NotificationChannel(
            fdmsChannelId,
            fdmsChannelName,
            NotificationManager.IMPORTANCE_HIGH
        ).apply {
            description = getString(R.string.fdms_validation_notification_channel_description)
        }
        notificationManager.createNotificationChannel(fdmsChannel)
    }
    
    /**
     * Initialize automatic sync scheduling on app startup.
     * Only schedules sync if setup is complete.
     */
    private fun initializeAutomaticSync() {
        // Steps run in order. A throw in any of them skips the rest, including FDMS scheduling.
        applicationScope.launch {
            try {
                val dataStoreManager = appComponent?.dataStoreManager() 
                    ?: throw IllegalStateException("AppComponent not initialized")
                val setupStateManager = SetupStateManager(dataStoreManager)
                
                // Defensive check: only schedule if setup complete
                if (!setupStateManager.isSetupComplete()) {
                    Log.i(TAG, "Setup incomplete, skipping automatic sync scheduling")
                    return@launch
                }
                
                val syncScheduler = appComponent?.syncScheduler() 
                    ?: throw IllegalStateException("AppComponent not initialized")
                
                // Schedule periodic sync
                syncScheduler.schedulePeriodicSync()
                
                // Check startup sync conditions
                syncScheduler.checkStartupSync()
                
                // Schedule account payment sync
                syncScheduler.scheduleAccountPaymentSync()
                
                // Schedule FDMS config refresh and event sync
                val getFdmsReadinessUseCase = appComponent?.getFdmsReadinessUseCase()
                    ?: throw IllegalStateException("AppComponent not initialized")
                initializeFdmsRefresh(getFdmsReadinessUseCase, dataStoreManager, syncScheduler)
                
                Log.i(TAG, "Automatic sync scheduling complete")
            } catch (e: Exception) {
                Log.e(TAG, "Failed to initialize automatic sync", e)
            }
        }
    }
    
    /**
     * Initialize FDMS config refresh and event sync scheduling.
     * Skipped when FDMS is not configured.
     * 
     * Triggers a config refresh on startup if the cache is stale and
     * schedules periodic refresh.
     */
    private suspend fun initializeFdmsRefresh(
        getFdmsReadinessUseCase: GetFdmsReadinessUseCase,
        dataStoreManager: DataStoreManager,
        syncScheduler: SyncScheduler
    ) {
        // Failures here are logged and swallowed, so the caller still logs completion even if the
        // FDMS jobs were not all scheduled.
        try {
            val readiness = getFdmsReadinessUseCase.getReadiness()
            
            // Skip when FDMS is not configured
            if (!readiness.isOperational && readiness is FdmsReadiness.NotConfigured) {
                Log.d(TAG, "FDMS not configured, skipping refresh scheduling")
                return
            }
            
            // Schedule periodic config refresh
            syncScheduler.scheduleFdmsRefresh()
            
            // Trigger startup config refresh if cache is stale
            val isStale = dataStoreManager.isFdmsConfigCacheStale()
            if (isStale) {
                Log.i(TAG, "FDMS config cache is stale, triggering startup refresh")
                // Runs after periodic refresh is scheduled, so a stale cache is refreshed now
                // rather than waiting for the first periodic run.
                syncScheduler.triggerFdmsRefresh()
            } else {
                Log.d(TAG, "FDMS config cache is fresh, skipping startup refresh")
            }
            
            // Schedule fiscal event sync
            syncScheduler.scheduleFiscalEventSync()
            
            // Schedule device fiscal state sync
            syncScheduler.scheduleDeviceFiscalStateSync()
            
            // Schedule FDMS outbox processing
            syncScheduler.scheduleFdmsOutboxProcessing()

            // Start the FDMS ping loop; the scheduler checks readiness itself
            FdmsPingScheduler(WorkManager.getInstance(this), dataStoreManager, getFdmsReadinessUseCase)
                .startPingLoopIfNeeded()
            
            Log.i(TAG, "FDMS refresh scheduling complete")
        } catch (e: Exception) {
            Log.e(TAG, "Failed to initialize FDMS refresh", e)
        }
    }
}
