/*
 * Declares an empty public class with no members or state.
 */
package com.ss.android.ugc.aweme.m;

public class WaterMarkBuilder {
}
