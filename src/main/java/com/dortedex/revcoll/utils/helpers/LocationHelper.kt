package com.dortedex.revcoll.utils.helpers

import android.content.Context
import android.content.Intent
import android.location.LocationManager
import android.provider.Settings
import android.view.View
import com.dortedex.revcoll.R
import com.google.android.material.snackbar.Snackbar

object LocationHelper {
    @JvmStatic
    fun checkLocationEnabled(context: Context, view: View) {
        val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager?

        // Without a location service there is nothing to prompt for
        val isGpsEnabled = locationManager?.isProviderEnabled(LocationManager.GPS_PROVIDER) ?: true

        if (!isGpsEnabled) {
            showEnableLocationSnackbar(context, view)
        }
    }

    /**
     * Shows a snackbar indicating that the GPS location service is disabled.
     * The snackbar will include an action button that directs the user to enable the GPS location.
     */
    private fun showEnableLocationSnackbar(context: Context, view: View) {
        val snackbar = Snackbar.make(view, R.string.location_is_disabled_enable_it, Snackbar.LENGTH_INDEFINITE)
            .setAction(R.string.enable) {
                openLocationSettings(context)
            }
        // show the snackbar
        snackbar.show()
    }

    /**
     * Opens the device's location settings screen.
     * This method is invoked when the user taps the "Enable" action in the snackbar,
     * prompting them to enable GPS within their device settings.
     *
     */
    private fun openLocationSettings(context: Context) {
        val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
        context.startActivity(intent)
    }
}
