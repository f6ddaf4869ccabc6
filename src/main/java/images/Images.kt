package images

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.provider.MediaStore
import java.io.File
import result.Result

/** What a stored picture is: the one taken or picked, or its copy scaled down for sending. */
enum class ImageType { SOURCE, SCALED }

/**
 * The pictures that the document screens take or pick, stored by name in the app's own files: the camera writes
 * into the file a name gives, a picture picked from the gallery is copied there.
 */
object ImageStore {
    private fun file(context: Context, name: String) = File(File(context.filesDir, "images").apply { mkdirs() }, "$name.jpg")

    /** A chooser between the device's camera, which writes the picture to [imageName]'s file, and its gallery. */
    fun createPickerIntent(context: Context, imageName: String, title: String): Intent {
        // The URI that the app's file provider (its "images" root) serves the file under.
        val output = Uri.Builder().scheme("content").authority("${context.packageName}.images")
            .appendPath("images").appendPath(file(context, imageName).name).build()
        val camera = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
            .putExtra(MediaStore.EXTRA_OUTPUT, output)
            .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
        val gallery = Intent(Intent.ACTION_GET_CONTENT).setType("image/*")
        return Intent.createChooser(gallery, title).putExtra(Intent.EXTRA_INITIAL_INTENTS, arrayOf(camera))
    }

    /** The picture that a picker returned: a picked one is copied to [name]'s file, a taken one is already there. */
    fun fromIntent(context: Context, data: Intent?, name: String): Result<Unit, File>? {
        val target = file(context, name)
        data?.data?.let { picked ->
            context.contentResolver.openInputStream(picked)?.use { input -> target.outputStream().use { input.copyTo(it) } }
        }
        return if (target.length() > 0) Result.success(target) else Result.failure(Unit)
    }

    fun getStoredFile(context: Context, name: String): File? = file(context, name).takeIf { it.length() > 0 }

    internal fun fileFor(context: Context, name: String) = file(context, name)
}

/** Scales a picture down to at most [MAX_SIDE] pixels a side, as a JPEG stored under a name. */
object ImageScaler {
    private const val MAX_SIDE = 1600

    fun scale(context: Context, file: File, name: String): Result<Throwable, File>? = Result.tryToWithError({
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(file.path, bounds)
        var sample = 1
        while (maxOf(bounds.outWidth, bounds.outHeight) / sample > MAX_SIDE) sample *= 2
        val bitmap = BitmapFactory.decodeFile(file.path, BitmapFactory.Options().apply { inSampleSize = sample })
            ?: error("${file.name} is not a picture")
        ImageStore.fileFor(context, name).also { scaled ->
            scaled.outputStream().use { bitmap.compress(Bitmap.CompressFormat.JPEG, 85, it) }
        }
    }) { it }
}
