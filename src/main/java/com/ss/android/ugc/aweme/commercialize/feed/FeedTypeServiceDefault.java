/*
 * Fallback IFeedTypeService that answers every query with a new DefaultFeedType, so it never tells
 * ad items apart from other items. Each of its three methods first asks PatchProxy whether a
 * redirect is supported and returns that result if so. Only when the redirect is not supported
 * does it build the default.
 */
package com.ss.android.ugc.aweme.commercialize.feed;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;
import com.ss.android.ugc.aweme.feed.model.Aweme;

import kotlin.Metadata;

@Metadata
public final class FeedTypeServiceDefault
    implements
        IFeedTypeService
{
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public FeedType valueOf(
        Aweme aweme )
    {
        // The aweme argument only reaches the proxy; the fallback path ignores it.
        PatchProxyResult proxyResult = PatchProxy.proxy( new Object[]{ aweme }, this, changeQuickRedirect, false, 26301 );
        if( proxyResult.isSupported )
        {
            return (FeedType)proxyResult.result;
        }
        // Builds a new instance on each call, and DefaultFeedType does not override equals, so
        // results of separate calls compare unequal.
        return new DefaultFeedType();
    }

    @Override
    public FeedType getNonAdType()
    {
        PatchProxyResult proxyResult = PatchProxy.proxy( new Object[]{}, this, changeQuickRedirect, false, 26299 );
        if( proxyResult.isSupported )
        {
            return (FeedType)proxyResult.result;
        }
        // Uses the same fallback as valueOf, so getNonAdType and getRawAdType return values of the
        // same class.
        return new DefaultFeedType();
    }

    @Override
    public FeedType getRawAdType()
    {
        PatchProxyResult proxyResult = PatchProxy.proxy( new Object[]{}, this, changeQuickRedirect, false, 26300 );
        if( proxyResult.isSupported )
        {
            return (FeedType)proxyResult.result;
        }
        return new DefaultFeedType();
    }

}
