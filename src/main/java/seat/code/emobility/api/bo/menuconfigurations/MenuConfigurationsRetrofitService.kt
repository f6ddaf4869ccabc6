/*
 * Declares the Retrofit GET call for main-menu configurations; the caller gets an unexecuted Call
 * and must run it.
 */
package seat.code.emobility.api.bo.menuconfigurations

import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query
import seat.code.emobility.api.bo.menuconfigurations.model.MainMenuConfigurationApiModel
import seat.code.emobility.api.bo.menuconfigurations.model.MenuConfigurationFilterTypes

/**
 * Retrofit service for main menu configuration requests.
 */
internal interface MenuConfigurationsRetrofitService {

    /**
     * Kotlin callers that omit the argument send FLEET_MANAGEMENT_APP's filterType as
     * filter[type].
     */
    @GET("/api-bo/main-menu-configurations/me")
    fun getMenuConfigurations(@Query("filter[type]") status: String = MenuConfigurationFilterTypes.FLEET_MANAGEMENT_APP.filterType): Call<MainMenuConfigurationApiModel>
}
