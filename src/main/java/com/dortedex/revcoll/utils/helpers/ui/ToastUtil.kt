package com.dortedex.revcoll.utils.helpers.ui

import android.content.Context
import android.widget.Toast

/**
 * Centralized utility for displaying Toast messages.
 *
 * Provides a consistent way to show toast messages throughout the app,
 * with support for different message types (string vs string resource).
 *
 * All methods are null-safe and will silently return if the message is null.
 */
object ToastUtil {

    /**
     * Displays a Toast with an integer string resource ID.
     *
     * @param context The context to use for showing the toast.
     *                This can be an Activity Context or Application Context.
     * @param messageResId Nullable string resource ID to display.
     *                     If null, the method returns immediately without showing anything.
     */
    @JvmStatic
    fun showToast(context: Context?, messageResId: Int?) {
        messageResId?.let {
            // Resource IDs use LENGTH_SHORT while the String overload uses LENGTH_LONG, so the
            // same text shows for a different time depending on which overload is called.
            Toast.makeText(context, it, Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Displays a Toast with a string message.
     *
     * @param context The context to use for showing the toast.
     *                This can be an Activity Context or Application Context.
     * @param message Nullable string message to display.
     *                If null, the method returns immediately without showing anything.
     */
    @JvmStatic
    fun showToast(context: Context?, message: String?) {
        message?.let {
            // A bare null argument matches both overloads and will not compile, so callers must
            // pass a typed Int? or String? value.
            Toast.makeText(context, it, Toast.LENGTH_LONG).show()
        }
    }
}
