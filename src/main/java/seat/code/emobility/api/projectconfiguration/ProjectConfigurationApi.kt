/*
 * Declares the calls that fetch the project configuration and the service configuration, each
 * returned directly as a model rather than wrapped in a call.
 */
package seat.code.emobility.api.projectconfiguration

import seat.code.emobility.api.projectconfiguration.model.ProjectConfigurationApiModel
import seat.code.emobility.api.projectconfiguration.model.ServiceConfigurationApiModel

interface ProjectConfigurationApi {
    fun getProjectConfiguration(): ProjectConfigurationApiModel
    fun getServiceConfiguration(): ServiceConfigurationApiModel
}
