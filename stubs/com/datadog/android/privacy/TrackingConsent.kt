/* Plain stand-in for the Datadog SDK's tracking consent. */
package com.datadog.android.privacy

enum class TrackingConsent { GRANTED }
