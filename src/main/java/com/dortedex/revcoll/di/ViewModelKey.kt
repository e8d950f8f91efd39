/*
 * Dagger map key that lets ViewModel providers be collected into a map keyed by their ViewModel
 * class.
 */
package com.dortedex.revcoll.di

import androidx.lifecycle.ViewModel
import dagger.MapKey
import kotlin.reflect.KClass

@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
@MapKey
annotation class ViewModelKey(val value: KClass<out ViewModel>)
