/*
 * Stand-in for Firebase Cloud Messaging's message (FCM is a Google push service, not run here): the data payload
 * that a push carries, as key-value pairs.
 */
package com.google.firebase.messaging

class RemoteMessage(val data: Map<String, String>)
