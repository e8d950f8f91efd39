package com.dortedex.revcoll.di

import javax.inject.Qualifier
import kotlin.annotation.AnnotationRetention

/** Qualifier for the resolved API base URL. */
@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class ApiBaseUrl
