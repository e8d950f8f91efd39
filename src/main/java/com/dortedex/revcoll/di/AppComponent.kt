package com.dortedex.revcoll.di

import android.app.Application
import dagger.BindsInstance
import dagger.Component
import javax.inject.Singleton

/**
 * Root Dagger component for the REVCOLL application.
 * Aggregates all modules and provides the Application binding.
 */
@Singleton
@Component(
    modules = [
        AppModule::class,
        DatabaseModule::class,
        ModernDatabaseModule::class,
        ViewModelModule::class,
        DispatcherModule::class,
        WorkerModule::class,
        NetworkModule::class,
        FdmsModule::class,
    ]
)
interface AppComponent {

    // Factory to create the component with Application instance
    @Component.Factory
    interface Factory {
        /**
         * Every Context- and Application-based binding below depends on this Application instance,
         * so it has to be supplied when the component is created.
         */
        fun create(@BindsInstance application: Application): AppComponent
    }

    // Inject App class
    fun inject(app: com.dortedex.revcoll.App)

    // Inject MainActivity
    fun inject(activity: com.dortedex.revcoll.ui.MainActivity)

    // Expose ViewModelFactory for injection into Activities/Fragments
    fun viewModelFactory(): androidx.lifecycle.ViewModelProvider.Factory

    // Expose manager and helper classes for injection
    fun dataStoreManager(): com.dortedex.revcoll.infrastructure.DataStoreManager
    fun sharedPreferencesManager(): com.dortedex.revcoll.infrastructure.SharedPreferencesManager
    fun syncScheduler(): com.dortedex.revcoll.infrastructure.sync.SyncScheduler
    fun hiltWorkerFactory(): com.dortedex.revcoll.infrastructure.sync.HiltWorkerFactory
    fun revcollTelemetry(): com.dortedex.revcoll.infrastructure.telemetry.RevcollTelemetry

    // FDMS - Fiscal day monitoring
    fun fiscalDayTimeMonitor(): com.dortedex.revcoll.infrastructure.fdms.FiscalDayTimeMonitor

    // FDMS Use Cases
    fun getFdmsReadinessUseCase(): com.dortedex.revcoll.domain.usecases.GetFdmsReadinessUseCase
}
