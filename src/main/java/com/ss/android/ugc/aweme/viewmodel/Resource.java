/*
 * Declares a generic holder whose nested enum names three load states.
 */
package com.ss.android.ugc.aweme.viewmodel;

public class Resource<T> {

    public enum Status {SUCCESS, ERROR, LOADING}

}
