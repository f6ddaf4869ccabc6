/*
 * Plain stand-in for the Braze SDK (a marketing service, not run here): it keeps whether the app configured it and
 * the user that the app names as the current one, and sends nothing.
 */
package com.braze

import android.content.Context

class Braze private constructor() {
    class User internal constructor(val userId: String)

    @Volatile var currentUser: User? = null
        private set

    fun changeUser(userId: String) {
        currentUser = User(userId)
    }

    companion object {
        private val instance = Braze()

        @Volatile var isConfigured = false
            private set

        @JvmStatic
        fun configure(context: Context): Boolean {
            isConfigured = true
            return true
        }

        @JvmStatic
        fun getInstance(context: Context): Braze = instance
    }
}
