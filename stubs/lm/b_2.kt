/* Moshi's Kotlin reflection adapter factory under the obfuscated name that the API container uses (lm.b_2). */
package lm

typealias b_2 = com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
