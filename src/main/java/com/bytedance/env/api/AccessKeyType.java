/*
 * Enumerates three access key kinds: INHOUSE, ONLINE and BOE.
 */
package com.bytedance.env.api;

public enum AccessKeyType {
    INHOUSE,
    ONLINE,
    BOE;

}
