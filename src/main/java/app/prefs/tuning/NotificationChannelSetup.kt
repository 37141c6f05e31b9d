package app.prefs.tuning

import android.app.NotificationManager
import android.content.Context
import android.os.Build

import retrofit2.l0

internal class NotificationChannelSetup(private val context: Context) {

    private val notificationManager =
        context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    init {
        // Notification channels exist only from Android O, so older versions skip this setup
        // entirely.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            l0.x()
            val channel = l0.b()
            l0.y(channel)
            l0.C(channel)
            l0.x()
            val secondChannel = l0.B()
            l0.D(secondChannel)
            // Both channels are registered here. Creating an existing channel again does not
            // duplicate it.
            notificationManager.createNotificationChannel(channel)
            notificationManager.createNotificationChannel(secondChannel)
        }
    }
}
