package model

/** A pass as the passes list shows it: texts made, and whether it is the one picked. */
data class Pass(
    val id: String,
    val name: String,
    val title: String,
    val subtitle: String,
    val description: String?,
    val isSelected: Boolean,
    val isPromoted: Boolean,
    val isRenewable: Boolean,
    val hasDeposit: Boolean,
    val depositAmount: String,
    val depositCurrency: String,
    /** The days after which the deposit is released, which the deposit's notice tells. */
    val depositId: String,
    val sortKey: Int,
)
