/*
 * Final class that holds no constants or other members.
 */
package com.ss.android.ugc.aweme.constants;

public final class AwemeConstants {
}
