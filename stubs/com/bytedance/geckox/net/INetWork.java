// Stand-in for the resource-download SDK's network hook type (absent here); its implementation
// (bytedcert's GeckoNetImpl) stays outside the build, so the identity SDK only tests for it.
package com.bytedance.geckox.net;

public interface INetWork {
}
