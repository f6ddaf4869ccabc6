package yo0

import app.analytics.AnalyticsEvent
import app.shared.OptionalText

/** An action on the project selector, with the project code when one was accepted. */
class ProjectSelectorEvent(
    private val screen: String,
    private val action: String,
    private val projectCode: String? = null,
) : AnalyticsEvent, OptionalText {
    override val params: Map<String, String>
        get() = listOfNotNull("Screen" to screen, "Action" to action, projectCode?.let { "Project" to it }).toMap()
}
