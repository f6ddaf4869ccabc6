package seat.code.emobility.storage.model

import java.io.Serializable

/**
 * Local storage model for Service information
 */
data class ServiceStorage(
    val id: String,
    val name: String
) : Serializable
