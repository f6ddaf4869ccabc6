/* Plain stand-in for the Datadog SDK, which no registry here serves: it keeps what it is given and sends nothing. */
package com.datadog.android

import android.content.Context
import com.datadog.android.core.configuration.Configuration
import com.datadog.android.core.configuration.Credentials
import com.datadog.android.privacy.TrackingConsent

enum class DatadogSite { EU1 }

object Datadog {
    var credentials: Credentials? = null
        private set

    fun initialize(context: Context, credentials: Credentials, configuration: Configuration, consent: TrackingConsent) {
        this.credentials = credentials
    }
}
