package menu.ui

/**
 * Define all the different states the user can navigate to in the menu experience
 */
internal sealed interface MenuSection {

    /**
     * A sealed set of singletons, so a `when` over sections is exhaustive.
     */
    object HomeSection : MenuSection
    object SettingsSection : MenuSection
    object HelpSection : MenuSection
}
