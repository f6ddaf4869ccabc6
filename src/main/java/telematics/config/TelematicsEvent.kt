/*
 * Lists the states a telematics connection can report as singleton subtypes of a sealed class, so
 * a when over them can be exhaustive.
 */
package telematics.config

sealed class TelematicsEvent {
    object Idle : TelematicsEvent()
    object Connecting : TelematicsEvent()
    object Connected : TelematicsEvent()
    object Disconnecting : TelematicsEvent()
    object Disconnected : TelematicsEvent()
    object Paused : TelematicsEvent()
    object Resumed : TelematicsEvent()
    object Timeout : TelematicsEvent()
    object Stopped : TelematicsEvent()
    object Failed : TelematicsEvent()
}
