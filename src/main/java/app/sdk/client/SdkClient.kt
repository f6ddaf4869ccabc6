package app.sdk.client

/** The client that the SDK manager holds: blank until it is initialized, configured after. */
interface SdkClient
