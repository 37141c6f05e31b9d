package app.prefs.tuning

import android.app.NotificationManager
import android.content.Context
import android.os.Build

import android.app.NotificationChannel
import android.app.PendingIntent
import android.content.Intent
import android.net.Uri
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat

class NotificationChannelSetup(private val context: Context) {

    private val notificationManager =
        context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    init {
        // Notification channels exist only from Android O, so older versions skip this setup
        // entirely.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The channel ids, names, importances and descriptions of the first commit are not
            // visible in the tree (an R8 outline); plain ids serve as id and name here.
            val channel = NotificationChannel(PRIMARY_CHANNEL_ID, PRIMARY_CHANNEL_ID, NotificationManager.IMPORTANCE_DEFAULT)
            val secondChannel = NotificationChannel(SECONDARY_CHANNEL_ID, SECONDARY_CHANNEL_ID, NotificationManager.IMPORTANCE_LOW)
            // Both channels are registered here. Creating an existing channel again does not
            // duplicate it.
            notificationManager.createNotificationChannel(channel)
            notificationManager.createNotificationChannel(secondChannel)
        }
    }

    /**
     * Posts the daily vocabulary reminder on the primary channel. Tapping it opens the review tab
     * through the `flashcard://review` link. Nothing is posted when the user has turned
     * notifications off (or, on API 33+, not granted POST_NOTIFICATIONS).
     */
    fun showVocabularyReminder(remainingReviews: Int, hoursLeft: Long) {
        val manager = NotificationManagerCompat.from(context)
        if (!manager.areNotificationsEnabled()) return
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("flashcard://review"))
            .setPackage(context.packageName)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
        val pendingIntent = PendingIntent.getActivity(
            context, VOCABULARY_REMINDER_ID, intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE,
        )
        val icon = context.applicationInfo.icon.takeIf { it != 0 } ?: android.R.drawable.ic_popup_reminder
        val notification = NotificationCompat.Builder(context, PRIMARY_CHANNEL_ID)
            .setSmallIcon(icon)
            .setContentTitle("Vocabulary review")
            .setContentText("$remainingReviews reviews left today ($hoursLeft h until midnight)")
            .setPriority(NotificationCompat.PRIORITY_DEFAULT)
            .setContentIntent(pendingIntent)
            .setAutoCancel(true)
            .build()
        try {
            manager.notify(VOCABULARY_REMINDER_ID, notification)
        } catch (denied: SecurityException) {
            // POST_NOTIFICATIONS was revoked between the check and the post.
        }
    }

    companion object {
        const val PRIMARY_CHANNEL_ID = "primary"
        const val SECONDARY_CHANNEL_ID = "secondary"
        const val VOCABULARY_REMINDER_ID = 1001
    }
}
