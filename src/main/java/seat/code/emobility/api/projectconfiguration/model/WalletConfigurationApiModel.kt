/*
 * Holds wallet settings: a master enabled flag plus per-section flags, all false by default.
 */
package seat.code.emobility.api.projectconfiguration.model

import json.JsonName

data class WalletConfigurationApiModel(
    @JsonName(name = "enabled")
    val enabled: Boolean = false,
    @JsonName(name = "sections")
    val sections: WalletSectionsConfigurationApiModel = WalletSectionsConfigurationApiModel()
)
