package ids

import seat.code.emobility.R

/** The texts of the booking requisites screens. */
object StringIds {
    val startDamageTitle = R.string.requisites_start_damage_title
    val startDamageMessage = R.string.requisites_start_damage_message
    val endDamageTitle = R.string.requisites_end_damage_title
    val endDamageMessage = R.string.requisites_end_damage_message
    val reportMessage = R.string.requisites_report_message
}

/** The container that the requisites screen shows its report prompt in. */
object ContainerIds {
    val container = R.id.requisites_container
}
