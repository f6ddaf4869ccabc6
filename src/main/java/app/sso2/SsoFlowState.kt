package app.sso2

/**
 * Represents the current state od the sso flow, is it started or not
 */

sealed class SsoFlowState {
    /**
     * Started and Finished are the only flow states; exhaustive when covers both.
     */
    object Started : SsoFlowState()
    object Finished : SsoFlowState()
}
