/*
 * Value-style event carrying an int type. Two events are equal when their types match, and
 * hashCode and toString derive from that single field. hashCode and toString can be redirected
 * through PatchProxy; equals cannot.
 */
package com.bytedance.lifeservice.crm.event;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;

import kotlin.Metadata;

@Metadata
public final class LoginEvent {

    public static ChangeQuickRedirect changeQuickRedirect;

    private final int type;

    public LoginEvent(int type) {
        this.type = type;
    }

    public final int getType() {
        return this.type;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // instanceof rejects null and other classes, so LoginEvent(1) equals only another
        // LoginEvent whose type is 1.
        return (obj instanceof LoginEvent) && this.type == ((LoginEvent) obj).type;
    }

    @Override
    public int hashCode() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4172);
        // Matches equals: Integer.hashCode(type) is the type value itself, so type 3 hashes to 3.
        return proxy.isSupported ? ((Integer) proxy.result).intValue() : Integer.hashCode(this.type);
    }

    @Override
    public String toString() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4173);
        return proxy.isSupported ? (String) proxy.result : "LoginEvent(type=" + this.type + ")";
    }
}
