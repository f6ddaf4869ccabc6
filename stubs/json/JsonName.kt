package json

/** Moshi's Json under the name the app uses. */
typealias JsonName = com.squareup.moshi.Json
