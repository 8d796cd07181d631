// Stand-in for the network SDK's Fresco fetcher (absent here): images are fetched with Fresco's own
// HttpURLConnection fetcher.
package com.facebook.net;

import com.facebook.imagepipeline.producers.HttpUrlConnectionNetworkFetcher;

public class d extends HttpUrlConnectionNetworkFetcher {
}
