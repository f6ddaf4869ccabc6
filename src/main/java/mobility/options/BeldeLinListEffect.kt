/*
 * Defines the list's effects, of which navigating back is the only one.
 */
package mobility.options

sealed class BeldeLinListEffect {
    object NavigateBack : BeldeLinListEffect()
}
