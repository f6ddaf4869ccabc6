package seat.code.emobility.storage.model

import java.io.Serializable

/**
 * Local storage model for Project information
 */
data class ProjectStorage(
    val id: String,
    val name: String
) : Serializable
