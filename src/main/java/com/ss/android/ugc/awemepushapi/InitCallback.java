/*
 * Declares no methods; PushApiDefault accepts it in both init methods but never calls it.
 */
package com.ss.android.ugc.awemepushapi;

public interface InitCallback {

}
