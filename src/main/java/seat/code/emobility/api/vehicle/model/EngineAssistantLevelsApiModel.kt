package seat.code.emobility.api.vehicle.model

/** How much a vehicle's engine assists its rider, as the backend names it. */
enum class EngineAssistantLevelsApiModel {
    NONE,
    LOW,
    MEDIUM,
    HIGH,
    UNKNOWN
}
