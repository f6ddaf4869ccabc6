/*
 * Throwable that skips stack capture by returning itself from fillInStackTrace.
 */
package select

open class StacklessException : Throwable() {
    override fun fillInStackTrace(): Throwable {
        return this
    }
}
