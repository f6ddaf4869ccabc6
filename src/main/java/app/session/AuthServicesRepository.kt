package app.session

/** The user's auth services; its implementation and use cases declare no operations. */
interface AuthServicesRepository
