/*
 * Returns a ViewModel of type T made by the app component's factory and scoped to the
 * composition's current ViewModelStoreOwner. It reads App from the local context, takes the
 * factory from its component, then hands owner, factory and creation extras to Compose's
 * viewModel(); the null key makes the store reuse one instance per type.
 */
package com.dortedex.revcoll.ui.utils

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.viewModel

import com.dortedex.revcoll.App

@Composable
inline fun <reified T : ViewModel> daggerViewModel(): T {
    val context = LocalContext.current
    // The unchecked cast throws if the application class is not App.
    val appComponent = (context.applicationContext as App).appComponent
        ?: throw IllegalStateException("AppComponent not initialized")

    val factory = appComponent.viewModelFactory()
        ?: throw IllegalStateException("AppComponent not initialized")

    // Get the current ViewModelStoreOwner
    val owner = LocalViewModelStoreOwner.current
        ?: throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")

    // Get the default creation extras
    val extras = if (owner is HasDefaultViewModelProviderFactory) {
        owner.defaultViewModelCreationExtras
    } else {
        CreationExtras.Empty
    }

    // Create the ViewModel with all required parameters
    return viewModel<T>(
        viewModelStoreOwner = owner,
        key = null,
        factory = factory,
        extras = extras
    )
}
