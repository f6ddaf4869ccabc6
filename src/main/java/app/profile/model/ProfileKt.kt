package app.profile.model

/**
 * True only when both id and email are non-null and non-empty.
 */
fun Profile.hasContactDetails(): Boolean {
  return !id.isNullOrEmpty() && !email.isNullOrEmpty()
}
