package seat.code.emobility.api.extensions

import java.io.File
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody

/** The file as a multipart form part named [name], sent as a JPEG image. */
fun File.toFilePart(name: String): MultipartBody.Part =
    MultipartBody.Part.createFormData(name, this.name, asRequestBody("image/jpeg".toMediaType()))
