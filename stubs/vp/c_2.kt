/* Kotlin's Random under the obfuscated name that the app's files import (vp.c_2). */
package vp

typealias c_2 = kotlin.random.Random
