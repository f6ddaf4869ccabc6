package app.system

import android.os.Build

/** The Android release that the app runs on. */
class AndroidVersionProvider {
    fun sdkVersion(): Int = Build.VERSION.SDK_INT
}
