package domain

/** Why no anonymous token was given for a project code. */
enum class ProjectCodeError { NotFound, Offline, Generic }
