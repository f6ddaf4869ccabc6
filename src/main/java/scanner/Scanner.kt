package scanner

/* The camera and the sink of scanned codes that the main module's pairing presenter takes; nothing binds them. */

interface CameraSource

interface ScanResultSink
