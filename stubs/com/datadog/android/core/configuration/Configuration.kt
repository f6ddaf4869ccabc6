/* Plain stand-in for the Datadog SDK's configuration; e, f and g are the members as the app calls them. */
package com.datadog.android.core.configuration

import com.datadog.android.DatadogSite

class Configuration(val site: DatadogSite, val firstPartyHosts: Set<String>, val webViewHosts: Set<String>) {
    /**
     * The four feature flags are ignored, and trackInteractions and trackLongTasks change nothing,
     * whereas Datadog's builder turns those features on.
     */
    class Builder(logs: Boolean, traces: Boolean, crashReports: Boolean, rum: Boolean) {
        private var site = DatadogSite.EU1
        private var firstPartyHosts = emptySet<String>()
        private var webViewHosts = emptySet<String>()

        fun useSite(site: DatadogSite) = apply { this.site = site }
        fun trackInteractions() = this
        fun trackLongTasks() = this
        fun e(hosts: Set<String>) = apply { firstPartyHosts = hosts }
        fun f(hosts: Set<String>) = apply { webViewHosts = hosts }
        fun g(developerMode: Boolean) = this
        fun build() = Configuration(site, firstPartyHosts, webViewHosts)
    }
}

data class Credentials(val clientToken: String, val envName: String, val variant: String, val rumApplicationId: String, val serviceName: String)
