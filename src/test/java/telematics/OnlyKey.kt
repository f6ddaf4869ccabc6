/*
 * Stands in for the key repository with a single fixed key: lookups and enabling return that key,
 * and every other repository call throws and fails the test.
 */
package telematics

import android.os.Parcel
import app.repository3.VirtualKeyApi
import do_.w_2
import entity.Item

/** The key holder's keys as the SDK's repository would give them: here only [key]. */
internal class OnlyKey(private val key: Item) : VirtualKeyApi {
    /**
     * The vin is ignored, so every vehicle gets the same one-key list.
     */
    override fun getKeysForVehicle(vin: String): w_2<List<Item>> = w_2.D(listOf(key))
    override fun getVirtualKeys() = throw UnsupportedOperationException()
    override fun reset() = throw UnsupportedOperationException()
    override fun updateVirtualKey(request: com.solraria.kaas.core.repository.net.request.UpdateVirtualKeyJsonRequest) = throw UnsupportedOperationException()
    override fun revokeVirtualKey(request: com.solraria.kaas.core.repository.net.request.RevokeVirtualKeyJsonRequest) = throw UnsupportedOperationException()
    override fun createVirtualKey(request: com.solraria.kaas.core.repository.net.request.CreateVirtualKeyJsonRequest) = throw UnsupportedOperationException()
    /**
     * Returns the key as given; isEnabled is not applied to it.
     */
    override fun setVirtualKeyEnabled(vin: String, isEnabled: Boolean): w_2<Item> = w_2.D(key)
    override fun describeContents() = 0
    override fun writeToParcel(dest: Parcel, flags: Int) = Unit
}
