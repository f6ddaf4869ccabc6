package sdkcore

/** The SDK's core: one type, app.sdk.core's. */
typealias SdkCore = app.sdk.core.SdkCore
