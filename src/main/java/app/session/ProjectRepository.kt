package app.session

/** The user's projects; its implementation and use cases declare no operations. */
interface ProjectRepository
