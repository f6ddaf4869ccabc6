package profile

/** The personal fields that a project may ask the profile for. */
enum class ProfileFieldType { NAME, SURNAME, BIRTH_DATE, ADDRESS, UNKNOWN }
