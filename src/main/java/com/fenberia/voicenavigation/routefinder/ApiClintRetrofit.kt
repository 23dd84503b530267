/*
 * Lazily builds one Retrofit instance for the GeoNames base URL with a Gson converter on the first
 * read of client, and reuses it on every later read.
 */
package com.fenberia.voicenavigation.routefinder

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object ApiClintRetrofit {
    val BASE_URL = "http://api.geonames.org/"
    private var retrofit: Retrofit? = null
    private val TIME_OUT = 30
    val client: Retrofit?
        get() {
            if (retrofit == null) {
                retrofit = Retrofit.Builder()
                    .baseUrl(BASE_URL)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build()
            }
            return retrofit
        }
}
