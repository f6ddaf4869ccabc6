/*
 * Holds an SdkCore privately and implements SdkWrapper without overriding any of its members.
 */
package app.sdk2

import sdk.SdkWrapper
import sdkcore.SdkCore

class SdkCoreWrapper(
    private val sdkCore: SdkCore,
): SdkWrapper {

    companion object
}
