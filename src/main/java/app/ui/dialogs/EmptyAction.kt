/*
 * A shared no-op function object, used as a default callback.
 */
package app.ui.dialogs

internal object EmptyAction: Function0<Unit>{
    override fun invoke() {
    }
}
