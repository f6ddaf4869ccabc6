/*
 * Plain stand-in for the Braze SDK's push handling (a marketing service, not run here): a message is Braze's when
 * its data carry the [BRAZE_KEY] marker; the stand-in claims such a message and shows nothing.
 */
package com.braze.push

import android.content.Context
import com.google.firebase.messaging.RemoteMessage

object BrazeFirebaseMessagingService {
    const val BRAZE_KEY = "braze"

    fun handleBrazeRemoteMessage(context: Context, remoteMessage: RemoteMessage): Boolean =
        remoteMessage.data.containsKey(BRAZE_KEY)
}
