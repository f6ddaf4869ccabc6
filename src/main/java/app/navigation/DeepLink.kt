/*
 * Builds or parses a deep link around an Android Uri. Each builder call changes one Uri.Builder
 * and returns the builder, so calls chain, and build() wraps the finished Uri.
 */
package app.navigation

import android.net.Uri

/** A deep link `scheme://path?name=value…`. */
class DeepLink private constructor(val uri: Uri) {
    class Builder {
        private val builder = Uri.Builder()

        fun scheme(scheme: String) = apply { builder.scheme(scheme) }

        fun path(path: String) = apply { builder.authority(path) }

        fun param(name: String, value: String) = apply { builder.appendQueryParameter(name, value) }

        fun queryParam(name: String, value: String) = param(name, value)

        fun build() = DeepLink(builder.build())
    }

    val url: String get() = uri.toString()

    override fun toString() = uri.toString()

    companion object {
        /** The link a whole URL string spells. */
        fun parse(url: String) = DeepLink(Uri.parse(url))
    }
}
