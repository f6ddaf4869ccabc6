package thirdparty

import android.app.Application

/** Starts the third-party SDKs that need the application before any screen: the analytics providers' SDKs are added here as they come into the build. */
object ThirdPartySdks {
    var application: Application? = null
        private set

    fun init(application: Application) {
        this.application = application
    }
}
