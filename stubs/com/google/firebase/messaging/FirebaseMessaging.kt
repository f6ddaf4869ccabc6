/*
 * Stand-in for Firebase Cloud Messaging's token source (FCM is a Google push service, not run here): this device's
 * push token, made here once per process, or the last one that the push service delivered to the app's service.
 */
package com.google.firebase.messaging

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.util.UUID

class FirebaseMessaging private constructor() {
    @Volatile
    internal var currentToken: String = UUID.randomUUID().toString()

    val token: Task<String>
        get() = Tasks.forResult(currentToken)

    companion object {
        private val instance = FirebaseMessaging()

        @JvmStatic
        fun getInstance() = instance
    }
}
