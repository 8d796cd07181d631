/*
 * Enumerates four environment kinds, from PRODUCT through BOE.
 */
package com.bytedance.env.api;

public enum EnvType {
    PRODUCT,
    CANARY,
    PPE,
    BOE
}
