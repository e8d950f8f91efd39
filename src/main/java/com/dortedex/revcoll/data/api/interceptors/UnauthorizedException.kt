/*
 * Signals a missing token or a 401 from AuthInterceptor, as an IOException so OkHttp reports it as
 * the call's failure.
 */
package com.dortedex.revcoll.data.api.interceptors

import java.io.IOException

class UnauthorizedException(message: String) : IOException(message)
