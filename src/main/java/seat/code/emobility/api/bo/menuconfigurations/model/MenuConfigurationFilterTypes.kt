package seat.code.emobility.api.bo.menuconfigurations.model

/** The kinds of app whose menu the backend configures, as the `filter[type]` parameter names them. */
enum class MenuConfigurationFilterTypes(val filterType: String) {
    FLEET_MANAGEMENT_APP("fleetManagementApp"),
}
