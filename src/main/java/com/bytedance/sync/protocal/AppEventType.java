/*
 * Maps application lifecycle events to their protobuf integer values, and exposes a Wire adapter
 * that turns those integers back into constants during decoding. The adapter delegates to
 * fromValue, so that method is the one place where wire numbers are recognised.
 */
package com.bytedance.sync.protocal;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

public enum AppEventType implements WireEnum {
    Startup(0),
    Login(1),
    Logout(2),
    Switch2Foreground(3),
    SyncHeartbeat(4);

    public static final ProtoAdapter<AppEventType> ADAPTER = new ProtoAdapter_AppEventType();
    private final int value;

    private AppEventType(int value) {
        this.value = value;
    }

    /**
     * Returns null for any number outside 0 to 4, and the Wire enum adapter treats that null as an
     * unrecognised constant.
     */
    public static AppEventType fromValue(int value) {
        if (value == 0) {
            return Startup;
        }
        if (value == 1) {
            return Login;
        }
        if (value == 2) {
            return Logout;
        }
        if (value == 3) {
            return Switch2Foreground;
        }
        if (value != 4) {
            return null;
        }
        return SyncHeartbeat;
    }

    @Override // com.squareup.wire.WireEnum
    public int getValue() {
        return this.value;
    }

    private static final class ProtoAdapter_AppEventType extends EnumAdapter<AppEventType> {
        ProtoAdapter_AppEventType() {
            super(AppEventType.class);
        }

        @Override // com.squareup.wire.EnumAdapter
        protected AppEventType fromValue(int value) {
            return AppEventType.fromValue(value);
        }
    }
}
