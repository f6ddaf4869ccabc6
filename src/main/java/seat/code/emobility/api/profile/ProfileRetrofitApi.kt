/*
 * Implements ProfileApi over ProfileRetrofitService: the reads, the create and the delete go
 * straight through execute or executeVoid, while the profile update and the document uploads first
 * build their request bodies here. All three media types come from the private companion.
 */
package seat.code.emobility.api.profile

import com.squareup.moshi.Moshi
import java.io.File
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import seat.code.emobility.api.JsonType
import seat.code.emobility.api.execute
import seat.code.emobility.api.executeVoid
import seat.code.emobility.api.profile.model.CreateProfileApiModel
import seat.code.emobility.api.profile.model.ProfileApiModel
import seat.code.emobility.api.profile.model.UserApiModel

class ProfileRetrofitApi(private val service: ProfileRetrofitService) : ProfileApi {
    override fun getUser(): UserApiModel = execute { service.getUser() }

    override fun getProfile(): ProfileApiModel = execute { service.getProfile() }

    override fun createProfile(profile: CreateProfileApiModel): ProfileApiModel = execute { service.createProfile(profile) }

    override fun updateProfile(attributes: Map<String, Any?>): ProfileApiModel = execute {
        // Wraps the attributes in a JSON:API document, e.g. mapOf("name" to "x") becomes
        // {"data":{"type":JsonType.PROFILES,"attributes":{"name":"x"}}}.
        val document = mapOf("data" to mapOf("type" to JsonType.PROFILES, "attributes" to attributes))
        // Serializes the map here with a fresh Moshi and sends it as a prebuilt body, so
        // Retrofit's converter is bypassed and the JSON:API content type is the one sent.
        service.updateProfile(Moshi.Builder().build().adapter(Map::class.java).toJson(document).toRequestBody(JSON_API))
    }

    override fun deleteUser() = executeVoid { service.deleteUser() }

    /**
     * The type travels as a text/plain form field beside the image; updateDocument puts it in the
     * URL path instead.
     */
    override fun postDocument(documentType: String, image: File) =
        executeVoid { service.postDocument(documentType.toRequestBody(TEXT), image.asPart()) }

    override fun updateDocument(documentType: String, image: File) =
        executeVoid { service.updateDocument(documentType, image.asPart()) }

    /**
     * Names the part "image" and keeps the file's own name, e.g. a file at /cache/front.jpg gets
     * filename front.jpg; the file is read when the body is written, so it must still exist then.
     */
    private fun File.asPart() = MultipartBody.Part.createFormData("image", name, asRequestBody(JPEG))

    private companion object {
        val JSON_API = "application/vnd.api+json".toMediaType()
        val TEXT = "text/plain".toMediaType()
        val JPEG = "image/jpeg".toMediaType()
    }
}
