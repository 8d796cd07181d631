/*
 * Two environment type constants, PPE and BOE.
 */
package com.bytedance.forest.model;

import kotlin.Metadata;

@Metadata
public enum ForestEnvType {
    PPE,
    BOE
}
