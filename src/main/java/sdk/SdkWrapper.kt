package sdk

/** What exposes an SDK core to the app. */
interface SdkWrapper
