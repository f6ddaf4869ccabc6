/*
 * Finds the SSO mobile configuration that matches an account type and asks the repository to start
 * a login with it. getConfigForType fetches the list, then findConfigOfType searches it, and each
 * failure becomes a SsoFlowState.
 */
package sso.usecase

import app.sso.SsoRepository
import app.sso2.SsoAccountType
import app.sso2.SsoFlowState
import app.sso2.SsoLoginResult
import app.sso2.SsoMobileConfiguration
import result.Result
import result.ResultFactory

class SsoConfigLookup(private val ssoRepository: SsoRepository) {

    private fun findConfigOfType(
        ssoMobileConfigurationList: List<SsoMobileConfiguration>,
        ssoType: SsoAccountType,
    ): Result<SsoFlowState, SsoLoginResult> {
        // find takes the first configuration whose type matches, so any duplicates of that type
        // after it are ignored.
        val ssoMobileConfiguration = ssoMobileConfigurationList.find { it.type == ssoType }
        // A missing type fails with Started, while a failed login request fails with Finished.
        return ssoMobileConfiguration?.let {
            ssoRepository.requestSsoLogin(it).mapFailure {
                SsoFlowState.Finished
            }
        } ?: ResultFactory.failure(SsoFlowState.Started)
    }

    fun getConfigForType(ssoType: SsoAccountType): Result<SsoFlowState, SsoLoginResult> {
        // A failed fetch maps to Started, the same value as a missing type.
        val configurations = ssoRepository.getSsoConfigurations().mapFailure {
            SsoFlowState.Started
        }
        return when (configurations) {
            is Result.Success -> {
                findConfigOfType(ssoMobileConfigurationList = configurations.value, ssoType = ssoType)
            }
            is Result.Failure -> {
                ResultFactory.failure(SsoFlowState.Started)
            }
        }
    }
}
