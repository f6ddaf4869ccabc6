package app.data.source

import result.Result
import configuration.ConfigurationError
import configuration.ConfigurationModel
import configuration.DocumentTypeModel
import configuration.ProvidersError

/**
 * Each load reports failure through its own error type in the Result.
 */
interface ConfigDataSource {
    fun loadProviders(): Result<ProvidersError, List<DocumentTypeModel>>
    fun loadConfiguration(): Result<ConfigurationError, ConfigurationModel>

}
