package com.scallion.journeyalbum.model.api

/**
 * A failed request: its cause and message.
 */
class ApiException(cause: Throwable?) : Exception(cause?.message, cause)
