/*
 * Binds QrScanner in a Kodein module; provider builds a new QrScannerLauncher on every request.
 */
package app.scanner.di

import app.scanner.api.QrScanner
import pk0.QrScannerLauncher
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.provider

private val scannerModule = DI.Module("ScannerModule") {
    bind<QrScanner>() with provider { QrScannerLauncher() }
}

fun getScannerModule(): DI.Module = scannerModule
