package configuration

/** Whether the project's wallet is on, and with it the petty cash (the credit balance) that the menu's wallet shows. */
data class ProjectWalletConfiguration(
    private val enabled: Boolean,
    private val pettyCashEnabled: Boolean,
) {
    fun isEnabled() = enabled

    fun isPettyCashEnabled() = pettyCashEnabled

    companion object {
        fun default() = ProjectWalletConfiguration(enabled = false, pettyCashEnabled = false)
    }
}
