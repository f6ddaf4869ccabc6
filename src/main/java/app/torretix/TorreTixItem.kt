/*
 * Shows one image file as a row with a thumbnail and a remove button, and can produce a scaled
 * copy of that file. bind stores the file that getScaledImage reads. Before bind, getScaledImage
 * returns null.
 */
package app.torretix

import android.content.Context
import android.os.SystemClock
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.binding2.ImageGuidelineBinding
import app.ui.extensions.loadImageFile
import fragments.hideView
import fragments.showView
import java.io.File
import images.ImageScaler
import images.ImageType
import seat.code.emobility.R

internal class TorreTixItem(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
) : ConstraintLayout(context, attrs, defStyle) {

    private val binding = ImageGuidelineBinding.inflate(
        LayoutInflater.from(context),
        this,
        true
    )

    private var file: File? = null

    /**
     * Returns null if no file is bound, if the scaler returns null, or if its result takes the
     * left branch of fold. Otherwise it returns the scaled file, named as the original plus the
     * scaled suffix.
     */
    suspend fun getScaledImage(): File? {
        val tempFile = this.file ?: return null
        val context = context ?: return null
        return ImageScaler.scale(
            context,
            tempFile,
            tempFile.name + ImageType.SCALED
        )?.fold({ null }, { it })
    }

    fun bind(file: File, onRemove: () -> Unit) {
        this.file = file

        val imageSize = resources.getDimension(R.dimen.document_item_icon_size)

        binding.imageEnd.showView()
        var lastClick = 0L
        // Each bind makes a new listener whose last click starts at zero, so the first click
        // passes unless uptime is under a second.
        binding.imageEnd.setOnClickListener(ThrottledClickListener(lastClick, onRemove))
        binding.titleText.hideView()
        binding.subtitleText.hideView()
        binding.imageStart.showView()
        binding.imageStart.loadImageFile(file, imageSize.toInt())
    }

    // Ignores clicks that follow the previous accepted one within a second
    class ThrottledClickListener(
        private var lastClick: Long,
        private val onRemove: () -> Unit
    ) : OnClickListener {
        override fun onClick(v: View?) {
            val now = SystemClock.elapsedRealtime()
            // Example: the last accepted click was at 5000 ms. A click at 5800 is dropped; one at
            // 6001 runs onRemove and becomes the new reference.
            if (now - lastClick > 1000) {
                lastClick = SystemClock.elapsedRealtime()
                onRemove.invoke()
            }
        }
    }

    private companion object
}
