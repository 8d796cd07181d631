package com.bytedance.lifeservice.crm.netrequest

import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.retrofit2.SsResponse

/**
 * Holds either an SsResponse or a Failure in one untyped field; the kind is decided only by
 * whether the value is a Failure, so a raw SsResponse must never be wrapped in Failure.
 */
class NetResponse<T>

internal constructor(private val value: Any?) {
    companion object {

        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        /**
         * Returns an instance that represents a successful result.
         * @param value the response of the request.
         */
        fun <T> success(value: SsResponse<T>): NetResponse<T> =
            NetResponse(value)

        /**
         * Returns an instance that represents a failure result.
         * @param exception an exception describing the failure.
         */
        fun <T> failure(exception: Throwable): NetResponse<T> =
            NetResponse(com.bytedance.lifeservice.crm.netrequest.failure(exception))
    }


    /**
     * Anything that is not a Failure counts as success, including a null value passed to the
     * internal constructor.
     */
    val isSuccess: Boolean get() = value !is Failure

    val isFailure: Boolean get() = value is Failure

    /**
     * Returns the encapsulated response if this instance represents [success][isSuccess] or throws
     * [IllegalAccessException] if it is [failure][isFailure].
     */
    val success: SsResponse<T> get() = runCatching {
        // runCatching followed by getOrThrow rethrows this same exception, so callers see
        // IllegalAccessException on failure.
        if (isFailure) throw IllegalAccessException("getRawResponse when isFailure")
        @Suppress("UNCHECKED_CAST")
        value as SsResponse<T>
    }.getOrThrow()

    /**
     * Returns the encapsulated response if this instance represents [success][isSuccess] or `null`
     * if it is [failure][isFailure].
     */
    @Suppress("UNCHECKED_CAST")
    val successOrNull: SsResponse<T>?
        get() = if (isFailure) {
            null
        } else {
            // Unchecked cast; T is erased, so a wrong body type only surfaces later where body()
            // is used.
            value as SsResponse<T>
        }

    /**
     * Throws on failure, but can still be null on success when the response has no body.
     */
    val resultOrThrow: T?
        get() = success.body()

    val resultOrNull: T?
        get() = successOrNull?.body()

    /**
     * Null on failure or when no header is named exactly "x-tt-logid"; the match is case-sensitive
     * and takes the first hit.
     */
    val logId: String?
        get() = successOrNull?.headers()?.find { it.name == "x-tt-logid" }?.value

    /**
     * Throws when this represents success, mirroring success, which throws on failure.
     */
    val exceptionOrThrow: Throwable
        @Throws(IllegalAccessException::class)
        get() = when (val value = value) {
            is Failure -> value.exception
            else -> throw IllegalAccessException("tryGetException when isSuccess")
        }

    val exceptionOrNull: Throwable?
        get() = when (val value = value) {
            is Failure -> value.exception
            else -> null
        }

    /**
     * Returns a string `Success(v)` if this instance represents [success][isSuccess]
     * where `v` is a string representation of the value or a string `Failure(x)` if
     * it is [failure][isFailure] where `x` is a string representation of the exception.
     */
    override fun toString(): String =
        when (val value = value) {
            is Failure -> value.toString() // "Failure($exception)"
            else -> "Success($value)"
        }

    /**
     * Equality and hash follow the wrapped exception, so two failures with equal exceptions
     * compare equal.
     */
    internal class Failure(
        @JvmField
        val exception: Throwable
    ) {
        companion object {

            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }

        override fun equals(other: Any?): Boolean = other is Failure && exception == other.exception

        override fun hashCode(): Int = exception.hashCode()

        override fun toString(): String = "Failure($exception)"
    }
}
