/*
 * Declares the Retrofit login and logout calls for POS users as suspend functions.
 */
package com.dortedex.revcoll.data.api.services

import com.dortedex.revcoll.data.api.dto.LoginPosUserCommand
import com.dortedex.revcoll.data.api.dto.LoginPosUserResult
import com.dortedex.revcoll.data.api.dto.LogoutPosUserCommand
import com.dortedex.revcoll.data.api.dto.LogoutPosUserResult
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * POS auth endpoints.
 *
 * Login: POST api/tenant/v1/pos/auth/login → LoginPosUserResult
 * Logout: POST api/tenant/v1/pos/auth/logout → LogoutPosUserResult
 */
interface AuthApiService {
    /**
     * Unlike the other services, these results are not wrapped in ResourceWrapper. A Retrofit
     * Response does not throw on non-2xx codes, so callers must check isSuccessful.
     */
    @POST("api/tenant/v1/pos/auth/login")
    suspend fun login(@Body credentials: LoginPosUserCommand): Response<LoginPosUserResult>

    @POST("api/tenant/v1/pos/auth/logout")
    suspend fun logout(@Body request: LogoutPosUserCommand): Response<LogoutPosUserResult>
}
