/*
 * Declares Retrofit calls that fetch the mobile configuration and the customer requirements
 * configuration; each returns a Call, which sends no request until it is executed or enqueued.
 */
package seat.code.emobility.api.projectconfiguration

import http.HttpGet
import retrofit2.Call
import seat.code.emobility.api.projectconfiguration.model.ProjectConfigurationApiModel
import seat.code.emobility.api.projectconfiguration.model.ServiceConfigurationApiModel

interface ProjectConfigurationRetrofitService {
    @HttpGet("/api/mobile-configurations/me")
    fun getProjectConfigurations(): Call<ProjectConfigurationApiModel>

    @HttpGet("/api/customer-requirements-configurations/me")
    fun getServiceConfigurations(): Call<ServiceConfigurationApiModel>
}
