/* Kotlin's platform Random (the standard library's own is internal) under the obfuscated name the app's files call
 * (vp.b_2): it hands on to the thread's ThreadLocalRandom. */
package vp

import java.util.concurrent.ThreadLocalRandom
import kotlin.random.Random
import kotlin.random.asKotlinRandom

class b_2 : Random() {
    override fun nextBits(bitCount: Int): Int = ThreadLocalRandom.current().asKotlinRandom().nextBits(bitCount)
}
