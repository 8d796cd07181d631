/*
 * Row model for the showAd table, holding one awemeId that the insert and delete adapters bind as
 * their only parameter. Equality depends on awemeId alone and uses TextUtils.equals, so two
 * records whose ids are both null count as equal.
 */
package com.ss.android.ugc.aweme.commercialize.dao;

import android.text.TextUtils;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;

public class ShowAdRecord
{
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Has no setter here and no initializer, so a record built with the no-argument constructor
     * starts with a null id.
     */
    private String awemeId;

    public ShowAdRecord()
    {
    }

    public String getAwemeId()
    {
        return this.awemeId;
    }

    @Override
    public boolean equals(
        final Object obj )
    {
        // If the PatchProxy check is supported, its boolean result replaces the comparison below.
        PatchProxyResult proxyResult = PatchProxy.proxy( new Object[]{ obj }, this, changeQuickRedirect, false, 26244 );
        if( proxyResult.isSupported )
        {
            return (boolean)proxyResult.result;
        }

        // Any other type, and null, fails instanceof and is unequal; two records that both hold
        // the id a compare equal.
        if( obj instanceof ShowAdRecord )
        {
            ShowAdRecord showAdRecord = (ShowAdRecord)obj;
            return TextUtils.equals( showAdRecord.awemeId, this.awemeId );
        }
        return false;
    }

    @Override
    public int hashCode()
    {
        PatchProxyResult proxyResult = PatchProxy.proxy( new Object[]{}, this, changeQuickRedirect, false, 26243 );
        if( proxyResult.isSupported )
        {
            return (int)proxyResult.result;
        }

        return super.hashCode();
    }
}
