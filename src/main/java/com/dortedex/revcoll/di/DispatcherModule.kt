package com.dortedex.revcoll.di

import dagger.Module
import dagger.Provides
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/**
 * Module that provides coroutine dispatchers
 * Provides IO, Main, and Default dispatchers for coroutine execution
 * Using dispatcher injection allows for easier testing with test dispatchers
 */
@Module
class DispatcherModule {

    /**
     * Provides the IO dispatcher for I/O operations
     * - Database queries
     * - Network requests
     * - File read/write operations
     */
    @Provides
    @Singleton
    @IoDispatcher
    fun provideIoDispatcher(): CoroutineDispatcher = Dispatchers.IO

    /**
     * Provides the Main dispatcher for UI updates
     * - ViewModel lifecycle methods
     * - UI StateFlow/LiveData updates
     */
    @Provides
    @Singleton
    @MainDispatcher
    fun provideMainDispatcher(): CoroutineDispatcher = Dispatchers.Main

    /**
     * Provides the Default dispatcher for CPU-intensive work
     * - Sorting large collections
     * - Parsing/serializing data
     * - Cryptographic calculations
     * - Image decoding
     */
    @Provides
    @Singleton
    @DefaultDispatcher
    fun provideDefaultDispatcher(): CoroutineDispatcher = Dispatchers.Default
}
