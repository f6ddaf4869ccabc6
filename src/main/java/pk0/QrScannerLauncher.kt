/*
 * Starts a QR-only scan with a beep and an empty prompt, and hands the scanned text, or null, to a
 * callback. A fragment must first call register to get a launcher, then pass that launcher to
 * launchScanner.
 */
package pk0

import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.Fragment
import com.journeyapps.barcodescanner.ScanContract
import com.journeyapps.barcodescanner.ScanIntentResult
import com.journeyapps.barcodescanner.ScanOptions
import nk0.QrScanner
import logging.Logger

internal class QrScannerLauncher : QrScanner {

  override fun launchScanner(launcher: ActivityResultLauncher<ScanOptions>) {
    val options = ScanOptions().apply {
      setPrompt("")
      setBeepEnabled(true)
      setDesiredBarcodeFormats(ScanOptions.QR_CODE)
    }
    launcher.launch(options)
  }

  private fun deliverScanResult(
    block: (String?) -> Unit,
    result: ScanIntentResult,
  ) {
    // A null result means no code was read; it is logged and passed on as null.
    if (result.contents == null) {
      Logger.log("QR_SCANNER: Failed")
      block(null)
    } else {
      block(result.contents)
    }
  }

  override fun register(
    fragment: Fragment,
    block: (String?) -> Unit,
  ): ActivityResultLauncher<ScanOptions> {
    return fragment.registerForActivityResult(
      ScanContract(),
    ) { result ->
      deliverScanResult(block = block, result = result)
    }
  }
}
