package com.dortedex.revcoll.infrastructure.fdms.outbox

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.util.Log

import androidx.core.app.NotificationCompat

import com.dortedex.revcoll.R

/**
 * Concrete [FdmsValidationNotifier] that posts an Android platform notification
 * when a receipt is flagged as Red/critical.
 */
class DefaultFdmsValidationNotifier(private val context: Context) : FdmsValidationNotifier {

    companion object {
        private const val TAG = "FdmsValidationNotifier"

        /**
         * Notification IDs are derived from the receipt global number (or the
         * validation code when absent) so repeated alerts for the same receipt
         * update the same shade entry rather than spamming the tray.
         */
        private const val NOTIFICATION_ID_BASE = 47000
    }

    override fun notifyCriticalValidation(
        globalNo: Long?,
        code: String?,
        description: String?
    ) {
        val notificationManager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        // The receipt label falls back from the global number to the validation code, then to a
        // dash, so the text always has something to show even when both inputs are null.
        val receiptLabel = globalNo?.toString() ?: code ?: "—"
        // The detail falls back from the description to a message built from the code, then to a
        // fixed message, so a null description still gives readable text.
        val detail = description ?: code?.let { "ZIMRA validation issue ($it)." }
            ?: "ZIMRA flagged this receipt as Red/critical."

        // Null when the package has no launch activity; the notification is then posted without a
        // tap action.
        val intent = context.packageManager
            .getLaunchIntentForPackage(context.packageName)
            ?.let {
                // FLAG_IMMUTABLE is required for PendingIntents on Android 12 and later.
                PendingIntent.getActivity(
                    context,
                    0,
                    it,
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                )
            }

        // On Android 8 and later the notification is shown only if a channel with this ID has
        // already been created.
        val builder = NotificationCompat.Builder(
            context,
            context.getString(R.string.fdms_validation_notification_channel_id)
        )
            .setSmallIcon(R.drawable.ic_warning_24)
            .setContentTitle(context.getString(R.string.fdms_validation_notification_title))
            .setContentText(
                context.getString(
                    R.string.fdms_validation_notification_content,
                    receiptLabel,
                    detail
                )
            )
            .setStyle(
                NotificationCompat.BigTextStyle().bigText(
                    context.getString(
                        R.string.fdms_validation_notification_content,
                        receiptLabel,
                        detail
                    )
                )
            )
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setCategory(NotificationCompat.CATEGORY_ERROR)

        intent?.let { builder.setContentIntent(it) }

        val notification = builder
            .setAutoCancel(true)
            .build()

        // Stable per-receipt ID — repeat alerts on the same receipt update in place.
        val notificationId = NOTIFICATION_ID_BASE +
                ((globalNo ?: (code ?: "").hashCode().toLong()) % 100000).toInt()
        // For example, globalNo 123456 gives 123456 % 100000 = 23456 and ID 70456; a negative code
        // hash keeps its sign, so hash -5 gives ID 46995.
        notificationManager.notify(notificationId, notification)

        Log.w(TAG, "Posted Red validation alert: receipt=$receiptLabel code=$code")
    }
}
