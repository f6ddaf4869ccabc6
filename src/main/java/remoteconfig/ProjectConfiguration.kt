package remoteconfig

/** The part of the project's remote configuration that the account checks read: the documents it asks for. */
data class ProjectConfiguration(
    val documentTypes: List<DocumentConfiguration>,
    val paymentMethodEnabled: Boolean,
)
