package com.dortedex.revcoll.data.api.exceptions

/**
 * Sealed, so a when over the subtypes can be exhaustive; only NetworkException and ParseException
 * carry a cause. An IOException, so OkHttp hands one thrown by an interceptor to the caller as the
 * call's failure.
 */
sealed class ApiException(
    message: String,
    cause: Throwable? = null
) : java.io.IOException(message, cause) {

    class UnauthorizedException(
        message: String = "Token expired or invalid"
    ) : ApiException(message)

    class ForbiddenException(
        message: String = "Access denied"
    ) : ApiException(message)

    /**
     * The only subtype with no default message.
     */
    class NotFoundException(
        message: String
    ) : ApiException(message)

    class NetworkException(
        message: String,
        cause: Throwable? = null
    ) : ApiException(message, cause)

    class ParseException(
        message: String,
        cause: Throwable? = null
    ) : ApiException(message, cause)

    class ServerErrorException(
        message: String = "Server error occurred"
    ) : ApiException(message)
}
