/*
 * Draws the user's position with marker_user in every state, so selecting it changes nothing on
 * screen.
 */
package map.user

import android.content.Context
import app.map.marker.UserMapMarker
import app.map.render.MarkerIconCache
import app.map.render.MarkerRenderer
import beldelin.R

class UserRenderer(context: Context) : MarkerRenderer<UserMapMarker>(MarkerIconCache(context)) {
    override fun getIconRes(marker: UserMapMarker) = R.drawable.marker_user

    override fun getBadgeRes(marker: UserMapMarker) = R.drawable.marker_user

    override fun getSelectedIconRes(marker: UserMapMarker) = R.drawable.marker_user
}
