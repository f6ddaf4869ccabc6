/*
 * Implements ConfigDataSource by delegating each call to a ProfileRepository and converting its
 * return value with toResult, keeping no state of its own.
 */
package app.data.source

import result.Result
import result.toResult
import profile.domain.ProfileStatusError as ConfigurationError
import profile.ProfileStatus as ConfigurationModel
import app.profile.DocumentType as DocumentTypeModel
import profile.domain.DocumentTypeError as ProvidersError
import profile.data.ProfileRepository

class ConfigDataSourceImpl(private val dataSource: ProfileRepository) : ConfigDataSource {
    override fun loadProviders(): Result<ProvidersError, List<DocumentTypeModel>> {
        // Providers are read through getProfile, so the aliased error and list types must match
        // what toResult produces from it.
        return dataSource.getProfile().toResult()
    }

    override fun loadConfiguration(): Result<ConfigurationError, ConfigurationModel> {
        // Configuration comes from getBookingDetails, converted the same way.
        return dataSource.getBookingDetails().toResult()
    }

}
