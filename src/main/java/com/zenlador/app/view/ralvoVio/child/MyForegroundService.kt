/*
 * Foreground service that posts a persistent notification and asks the system to restart it when
 * killed.
 */
package com.zenlador.app.view.ralvoVio.child

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.IBinder
import androidx.core.app.NotificationCompat
import com.zenlador.app.R

class MyForegroundService : Service() {
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val channelId = "WatchSeenChildChannelId"
        // Notification channels exist only from API 26; creating one again with the same id keeps
        // that channel rather than adding another.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val serviceChannel =
                NotificationChannel(channelId, "WatchSeen Child Channel", NotificationManager.IMPORTANCE_HIGH)
            val manager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            manager.createNotificationChannel(serviceChannel)
        }

        val notification = NotificationCompat.Builder(this, channelId)
            .setContentTitle("WatchSeen")
            .setContentText(getString(R.string.notif_desc))
            .setSmallIcon(R.mipmap.ic_launcher)
            .setOngoing(true)
            .build()
        // Assigning replaces every flag the builder set, including the ongoing flag, leaving only
        // FLAG_NO_CLEAR.
        notification.flags = Notification.FLAG_NO_CLEAR

        startForeground(13456, notification)
        // START_STICKY asks the system to recreate the service after it is killed, calling
        // onStartCommand again, possibly with a null intent.
        return START_STICKY
    }

    /**
     * Returning null means bind requests get no interface.
     */
    override fun onBind(intent: Intent?): IBinder? {
        return null
    }
}
