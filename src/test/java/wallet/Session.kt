package wallet

import profile.SignedInUser
import testing.Backend

/** Points the app at the stand-in backend and signs a new user up and in there, as the account screens do; gives the user. */
fun signIn(): SignedInUser {
    System.setProperty("mobility.apiBaseUrl", Backend.url)
    return SignedInUser()
}
