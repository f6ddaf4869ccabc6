package domain

/** Why the list of projects could not be loaded. */
enum class ProjectsError { Generic, Offline }
