package app.scanner.api

import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.Fragment
import com.journeyapps.barcodescanner.ScanOptions

/** The device's QR scanner: [register] ties a scan's result to a fragment, [launchScanner] opens the camera's scan. */
interface QrScanner {
    fun register(fragment: Fragment, block: (String?) -> Unit): ActivityResultLauncher<ScanOptions>

    fun launchScanner(launcher: ActivityResultLauncher<ScanOptions>)
}
