package com.dortedex.revcoll.di

import javax.inject.Qualifier
import kotlin.annotation.AnnotationRetention

/**
 * Qualifier for the Default dispatcher (Dispatchers.Default)
 * Optimized for CPU-intensive work such as sorting large collections,
 * parsing/serializing data, cryptographic calculations, and image decoding
 */
@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class DefaultDispatcher
