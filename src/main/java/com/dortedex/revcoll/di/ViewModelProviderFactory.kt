/*
 * Builds ViewModels by class for the androidx ViewModelProvider from two Dagger maps. The extras
 * overload tries the SavedStateHandle lambda map by exact key, creating the handle from the
 * extras. Any other class goes to the one-argument overload, which tries an exact Provider key,
 * then the first assignable key, and otherwise throws IllegalArgumentException.
 */
package com.dortedex.revcoll.di

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.createSavedStateHandle
import androidx.lifecycle.viewmodel.CreationExtras
import javax.inject.Inject
import javax.inject.Provider
import javax.inject.Singleton

@Singleton
class ViewModelProviderFactory @Inject constructor(
    private val creators: Map<Class<out ViewModel>, @JvmSuppressWildcards Provider<ViewModel>>,
    private val savedStateHandleViewModels: Map<Class<out ViewModel>, @JvmSuppressWildcards (SavedStateHandle) -> ViewModel>
) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Exact match first, otherwise the first registered class assignable to the requested one
        val provider = creators[modelClass] ?: creators.entries.firstOrNull {
            modelClass.isAssignableFrom(it.key)
        }?.value ?: throw IllegalArgumentException("unknown model class $modelClass")

        try {
            return provider.get() as T
        } catch (e: Exception) {
            throw RuntimeException(e)
        }
    }

    override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
        val valueFactory = savedStateHandleViewModels[modelClass]
        if (valueFactory != null) {
            // createSavedStateHandle reads the registry and store owners from the extras, so it
            // throws if the caller passed extras lacking them.
            val savedStateHandle = extras.createSavedStateHandle()
            return valueFactory(savedStateHandle) as T
        }
        return create(modelClass)
    }
}
