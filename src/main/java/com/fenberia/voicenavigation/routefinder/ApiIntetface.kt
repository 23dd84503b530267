/*
 * Declares the GeoNames searchJSON call, sending the search text, a row limit and an account
 * username as query parameters.
 */
package com.fenberia.voicenavigation.routefinder

import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query

interface ApiIntetface {
    @GET("searchJSON")
    fun getWord(
        @Query("q") searchWord: String,
        @Query("maxRows") maxRows: String,
        @Query("username") username: String
    ): Call<ApiResponce>
}
