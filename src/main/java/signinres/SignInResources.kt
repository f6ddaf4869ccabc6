/*
 * Holds the resource ids for the sign-in chooser layout, its prompt strings and its container
 * view.
 */
package signinres

import seat.code.emobility.R

object SignInResources {
    val layout = R.layout.sign_in_chooser
}

object SignInStrings {
    val signInPrompt = R.string.sign_in_prompt
    val projectNamePrompt = R.string.sign_in_project_prompt
}

object SignInIds {
    val containerId = R.id.sign_in_container
}
