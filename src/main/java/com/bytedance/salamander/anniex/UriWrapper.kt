/*
 * Parses a string into an Android Uri at construction; createOrNull and getQueryParameter pass any
 * thrown error to ErrorHandler and return null.
 */
package com.bytedance.salamander.anniex

import android.net.Uri
import com.bytedance.rts.foundation.ErrorHandler

class UriWrapper (s: String) {
    private var uri: Uri? = null

    init {
        uri = Uri.parse(s)!!
    }

    companion object {
        fun createOrNull(uriStr: String): UriWrapper? {
            return try {
                UriWrapper(uriStr);
            } catch (e: Throwable) {
                ErrorHandler.handle(e);
                null;
            }
        }
    }

    fun getQueryParameter(key: String): String? {
        try {
            // Uri.getQueryParameter throws for opaque URIs such as mailto: ones, which the catch
            // turns into null.
            return uri?.getQueryParameter(key)
        } catch (e: Throwable) {
            ErrorHandler.handle(e);
        }
        return null;
    }
}
