/*
 * Implements AuthServicesRepository around an AuthServicesDataSource, imported under an alias.
 */
package app.session

import datasource.AuthServicesDataSource as AuthServicesRepositoryDataSource

internal class AuthServicesRepositoryImpl(private val dataSource: AuthServicesRepositoryDataSource) :
    AuthServicesRepository
