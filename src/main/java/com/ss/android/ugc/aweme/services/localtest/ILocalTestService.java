/*
 * Declares an empty service interface; implementers must supply nothing.
 */
package com.ss.android.ugc.aweme.services.localtest;

public interface ILocalTestService {
}
