package platform

/* The platform services that the main module's session presenter takes; nothing binds or calls them. */

interface DeviceInfo

interface NetworkMonitor

interface Clock

interface Analytics
