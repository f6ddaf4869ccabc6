package menu.ui

/**
 * Define all the different actions the user can perform in the menu experiences
 */
internal sealed interface MenuAction {

    /**
     * Stateless singletons: an action carries no payload and compares by identity.
     */
    object BackAction : MenuAction
    object CloseAction : MenuAction
}
