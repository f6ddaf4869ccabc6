/* Moshi's Json annotation under the obfuscated name that the app's models import (im.e_2). */
package im

typealias e_2 = com.squareup.moshi.Json
