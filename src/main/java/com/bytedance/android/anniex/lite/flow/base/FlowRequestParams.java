/*
 * Mutable holder for a flow request's Bundle and list of SchemaHandler entries, both null until
 * their setters run.
 */
package com.bytedance.android.anniex.lite.flow.base;

import android.os.Bundle;

import com.bytedance.ies.bullet.service.schema.SchemaHandler;

import java.util.List;

import kotlin.Metadata;

@Metadata
public final class FlowRequestParams {

    private Bundle bundle;

    private List<? extends SchemaHandler> schemaList;

    public final Bundle getBundle() {
        return this.bundle;
    }

    public final void setBundle(Bundle bundle) {
        this.bundle = bundle;
    }

    public final void setSchemaList(List<? extends SchemaHandler> schemaList) {
        this.schemaList = schemaList;
    }

    /**
     * The cast only retypes the wildcard list, so this returns the same list instance the setter
     * stored, not a copy.
     */
    public final List<SchemaHandler> getSchemaList() {
        return (List<SchemaHandler>) this.schemaList;
    }
}
