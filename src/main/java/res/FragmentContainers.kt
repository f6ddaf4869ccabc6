/*
 * Each of the nine properties reads one R.id of a container view. If a layout's container id is
 * renamed, the matching property here must change too.
 */
package res

import seat.code.emobility.R

/** The frames of the menu that each hold one entry. */
object FragmentContainers {
    val account = R.id.menu_account_container
    val help = R.id.menu_help_container
    val switchProject = R.id.menu_switch_project_container
    val settings = R.id.menu_settings_container
    val feedback = R.id.menu_feedback_container
    val notifications = R.id.menu_notifications_container
    val profile = R.id.menu_profile_container
    val language = R.id.menu_language_container
    val support = R.id.menu_support_container
}
