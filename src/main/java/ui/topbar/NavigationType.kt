/*
 * Selects which icon CollapsingToolbar shows: a back arrow or a close mark.
 */
package ui.topbar

enum class NavigationType {
    BACK, CLOSE
}
