/*
 * Flags which wallet sections are switched on, with every flag false by default.
 */
package seat.code.emobility.api.projectconfiguration.model

import json.JsonName

/**
 * As a data class, its equality and copy cover all four flags, each mapped to the JSON key of the
 * same name.
 */
data class WalletSectionsConfigurationApiModel(
    @JsonName(name = "tariffAndPassesEnabled")
    val tariffAndPassesEnabled: Boolean = false,
    @JsonName(name = "voucherEnabled")
    val voucherEnabled: Boolean = false,
    @JsonName(name = "creditEnabled")
    val creditEnabled: Boolean = false,
    @JsonName(name = "paymentMethodEnabled")
    val paymentMethodEnabled: Boolean = false
)
