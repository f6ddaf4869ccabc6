package images

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import arrow.core.Either
import arrow.core.left
import arrow.core.right
import java.io.File

/**
 * The pictures that the device's camera takes for a screen, in the same store as the document pictures
 * ([ImageStore]): the camera writes into the file that a name gives.
 */
object ImageFileStorage {
    /** The device's camera, asked to write the picture to [imageName]'s file. */
    fun createIntent(context: Context, imageName: String): Intent {
        val output = Uri.Builder().scheme("content").authority("${context.packageName}.images")
            .appendPath("images").appendPath(ImageStore.fileFor(context, imageName).name).build()
        return Intent(MediaStore.ACTION_IMAGE_CAPTURE)
            .putExtra(MediaStore.EXTRA_OUTPUT, output)
            .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
    }

    /** The picture that the camera wrote to [imageName]'s file; Left when it wrote none. */
    fun extractImage(context: Context, data: Intent?, imageName: String): Either<Unit, File> =
        ImageStore.getStoredFile(context, imageName)?.right() ?: Unit.left()

    /** Deletes the stored pictures. */
    fun clearCache(context: Context) {
        File(context.filesDir, "images").listFiles()?.forEach { it.delete() }
    }
}

/** The scaled copies live in the same store, so clearing it clears them too. */
fun ImageScaler.clear(context: Context) = ImageFileStorage.clearCache(context)
