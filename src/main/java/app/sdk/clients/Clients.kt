package app.sdk.clients

import app.sdk.client.SdkClient
import app.sdk.components.BaseProcessor
import app.sdk.components.ConfiguredProcessor
import app.sdk.components.DefaultProcessor
import app.sdk.core.SdkCore
import app.sdk.shared.SharedInstances

/** The client before initialization, and after a reset. */
class BlankClient : SdkClient

/** A client over the SDK core with its processors, built from a client configuration. */
class ConfiguredClient(
    private val sdkCore: SdkCore,
    private val baseProcessor: BaseProcessor,
    private val configuredProcessor: ConfiguredProcessor,
    private val defaultProcessor: DefaultProcessor,
    private val sharedInstances: SharedInstances,
) : SdkClient
