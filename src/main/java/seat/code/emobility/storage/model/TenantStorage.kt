package seat.code.emobility.storage.model

import java.io.Serializable

/**
 * Local storage model for Tenant information
 */
data class TenantStorage(
    val id: String,
    val name: String
) : Serializable
