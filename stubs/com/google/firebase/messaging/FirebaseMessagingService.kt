/*
 * Stand-in for Firebase Cloud Messaging's service (FCM is a Google push service, not run here). A started intent
 * carries what the push service would deliver: a new token under [EXTRA_TOKEN], or a message whose data are the
 * intent's other string extras; the service hands it to onNewToken or onMessageReceived on the main thread.
 */
package com.google.firebase.messaging

import android.app.Service
import android.content.Intent
import android.os.IBinder

abstract class FirebaseMessagingService : Service() {

    open fun onNewToken(token: String) = Unit

    open fun onMessageReceived(remoteMessage: RemoteMessage) = Unit

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val extras = intent?.extras
        val token = extras?.getString(EXTRA_TOKEN)
        if (token != null) {
            FirebaseMessaging.getInstance().currentToken = token
            onNewToken(token)
        } else if (extras != null) {
            onMessageReceived(RemoteMessage(extras.keySet().mapNotNull { key -> extras.getString(key)?.let { key to it } }.toMap()))
        }
        stopSelf(startId)
        return START_NOT_STICKY
    }

    companion object {
        const val EXTRA_TOKEN = "com.google.firebase.messaging.NEW_TOKEN"
    }
}
