package app.sdk.core

/** The SDK's core, which its clients and wrapper are built over. */
interface SdkCore
