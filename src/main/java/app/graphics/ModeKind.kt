/*
 * Wraps an Int as a blend mode with named constants 0 to 4; SrcOver is private to the companion.
 */
package app.graphics

inline class BlendMode(private val value: Int) {

    companion object {

        val Clear = BlendMode(0)

        val Src = BlendMode(1)

        val Dst = BlendMode(2)

        private val SrcOver = BlendMode(3)

        val DstOver = BlendMode(4)
    }
}
