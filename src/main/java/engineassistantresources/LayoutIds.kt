package engineassistantresources

import seat.code.emobility.R

/** The engine assistant's layout. */
object LayoutIds {
    val engineAssistant = R.layout.fragment_engine_assistant
}
