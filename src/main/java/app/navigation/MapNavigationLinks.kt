/*
 * Builds a navigation screen for the Maps app from coordinates and a travel mode.
 */
package app.navigation

import app.navigation.DeepLink
import app.navigation.Screen

val navigation: (Double, Double, Destination) -> (String) -> Screen = {
    latitude, longitude, mode ->
    {
        // The scheme argument goes unused here.
        Screen(
                link = DeepLink.parse("google.navigation:q=$latitude,$longitude&mode=${mode.path}"),
                appId = "com.google.android.apps.maps"
        )
    }
}
