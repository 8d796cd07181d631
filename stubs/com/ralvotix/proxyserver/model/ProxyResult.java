// Stand-in for a part of the media proxy library (com.ralvotix.proxyserver) that is absent here.
package com.ralvotix.proxyserver.model;

public class ProxyResult {
}
