/* Glide's EncodeStrategy under the obfuscated name that the disk-cache policy's copy imports (d7.c_2), holding
 * Glide's own value. */
package d7

import com.bumptech.glide.load.EncodeStrategy

class c_2 private constructor(val encodeStrategy: EncodeStrategy) {
    companion object {
        @JvmField val TRANSFORMED = c_2(EncodeStrategy.TRANSFORMED)
    }
}
