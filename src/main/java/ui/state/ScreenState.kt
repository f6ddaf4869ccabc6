/*
 * Models screen states as a sealed hierarchy whose only state is Ready.
 */
package ui.state

sealed class ScreenState {
    object Ready : ScreenState()
}
