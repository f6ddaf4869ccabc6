package service

import retrofit2.Retrofit

/** The EvvaRen module's API service, over the app's Retrofit; nothing asks the container for it. */
class ApiService(private val retrofit: Retrofit)
