package tq0

import timber.log.Timber

/** Timber under its obfuscated name: `a` is the Forest, `a(msg)` logs at debug level, `c(msg)` at error level, `m(tree)` plants, `a_3` is the DebugTree; `d(t)` logs a throwable at error level. */
class a_2 {
    class Forest {
        fun a(message: String) = Timber.d(message)
        fun c(message: String) = Timber.e(message)

        fun m(tree: Timber.Tree) = Timber.plant(tree)
    }

    class a_3 : Timber.DebugTree()

    companion object {
        @JvmField
        val a = Forest()

        fun d(t: Throwable) = Timber.e(t)
    }
}
