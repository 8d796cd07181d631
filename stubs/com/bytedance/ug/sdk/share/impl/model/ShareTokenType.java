// Stand-in for the share SDK (absent here): the kinds of share token.
package com.bytedance.ug.sdk.share.impl.model;

public enum ShareTokenType {
    TEXT, IMAGE, VIDEO
}
