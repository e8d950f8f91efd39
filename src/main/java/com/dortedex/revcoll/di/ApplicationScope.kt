package com.dortedex.revcoll.di

import javax.inject.Qualifier
import kotlin.annotation.AnnotationRetention

/**
 * Qualifier for the application-lifetime [CoroutineScope].
 *
 * Use this scope ONLY for background work that must outlive individual
 * ViewModels/Activities. Never tie UI state to this scope.
 */
@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class ApplicationScope
