/*
 * Each read of serviceConfiguration calls the API anew and maps its response; a thrown error is
 * passed through unchanged as the failure.
 */
package alvalin.service.repository

import app.profile.toServiceConfiguration
import result.Result
import seat.code.emobility.api.projectconfiguration.ProjectConfigurationApi

class ConfigurationRepositoryImpl(private val api: ProjectConfigurationApi) : ConfigurationRepository {
    override val serviceConfiguration
        get() = Result.tryToWithError({ api.getServiceConfiguration().toServiceConfiguration() }) { it }
}
