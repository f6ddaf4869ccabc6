/*
 * Declares loading of a providers list and of a configuration, each as a Result; the import
 * aliases give profile and document-type types these roles.
 */
package app.data.source

import result.Result
import profile.domain.ProfileStatusError as ConfigurationError
import profile.ProfileStatus as ConfigurationModel
import app.profile.DocumentType as DocumentTypeModel
import profile.domain.DocumentTypeError as ProvidersError

interface ConfigDataSource {
    fun loadProviders(): Result<ProvidersError, List<DocumentTypeModel>>
    fun loadConfiguration(): Result<ConfigurationError, ConfigurationModel>

}
