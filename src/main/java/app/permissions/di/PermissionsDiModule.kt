/*
 * Builds a Kodein module named permissionsModule whose provider binding creates a new
 * PermissionChecker on every request; getPermissionsModule returns that single module instance.
 */
package app.permissions.di

import app.permission.PermissionChecker
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.provider

private val permissionsModule = DI.Module(
    "permissionsModule",
    init = {
        bind<PermissionChecker>() with provider {
            PermissionChecker()
        }
    })

fun getPermissionsModule(): DI.Module = permissionsModule
