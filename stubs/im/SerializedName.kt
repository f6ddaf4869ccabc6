package im

/** Moshi's Json (it takes `name`) under its obfuscated name. */
typealias SerializedName = com.squareup.moshi.Json
