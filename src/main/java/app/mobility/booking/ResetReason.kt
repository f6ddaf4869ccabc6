package app.mobility.booking

import java.io.Serializable

/**
 * Why the main state is reset. Each state's reset rules name the reasons that bring it back to Idle; a reason
 * that a state's rules don't name leaves that state as it is.
 */
abstract class ResetReason private constructor() : Serializable {
    object Default : ResetReason()
    object First : ResetReason()
    object Second : ResetReason()
    object Third : ResetReason()
    object Fourth : ResetReason()
    object SwitchProject : ResetReason()
}
