// Stand-in for the legacy http SDK's request body type (absent here); no member is used.
package com.ss.android.http.legacy.entity;

public interface RequestEntity {
}
