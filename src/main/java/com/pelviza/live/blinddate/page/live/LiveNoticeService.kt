/*
 * Keeps the app running as a foreground service during a live session by showing a low-priority
 * notification. On Android O and later, onCreate registers the channel before the first
 * startForeground, because posting on an unregistered channel fails there. Every start path posts
 * the same notification again under id 1, which replaces it rather than adding another. The
 * service cannot be bound, and onDestroy removes the notification.
 */
package com.pelviza.live.blinddate.page.live

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Build
import android.os.IBinder
import androidx.core.app.NotificationCompat
import com.mengda.meihao.R
import unnamed.LogUtils

/**
 * 说明：开启前台服务
 ***/
class LiveNoticeService : Service() {

    private val channelId = "living"
    private val TAG = "LiveNoticeService"

    private fun buildNotification(): Notification =
        NotificationCompat.Builder(this, channelId)
            .setContentTitle("收到新消息")
            .setContentText("直播相亲中")
            .setWhen(System.currentTimeMillis())
            .setSmallIcon(R.mipmap.ic_launcher)
            .setPriority(NotificationCompat.PRIORITY_LOW)
            .setLargeIcon(BitmapFactory.decodeResource(resources, R.mipmap.ic_launcher))
            .setAutoCancel(true)
            .build()


    private fun showForegroundNotice() = startForeground(1, buildNotification())


    override fun onCreate() {
        super.onCreate()
        LogUtils.log(TAG, "onCreate: --------")
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel =
                NotificationChannel(channelId, "直播间聊天", NotificationManager.IMPORTANCE_DEFAULT)
            val manager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            manager.createNotificationChannel(channel)
        }
        showForegroundNotice()
    }

    override fun onBind(intent: Intent): IBinder? {
        return null
    }

    override fun onDestroy() {
        stopForeground(true)
        super.onDestroy()
    }

    override fun onStart(intent: Intent?, startId: Int) {
        super.onStart(intent, startId)
        showForegroundNotice()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        showForegroundNotice()
        // The return value comes from the base Service, so the service keeps its default restart
        // behaviour.
        return super.onStartCommand(intent, flags, startId)
    }
}
