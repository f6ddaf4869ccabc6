package repository

import service.ApiService

/** The EvvaRen module's API repository, as it binds it; nothing asks the container for it. */
interface ApiRepository

class ApiRepositoryImpl(private val apiService: ApiService) : ApiRepository
