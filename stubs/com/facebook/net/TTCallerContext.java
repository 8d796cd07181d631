// Stand-in for the network SDK's image caller context (absent here): the tag a caller hands the
// Fresco pipeline with a fetch; the served pipeline takes any object there.
package com.facebook.net;

public class TTCallerContext {
}
