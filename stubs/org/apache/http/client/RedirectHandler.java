// Stand-in for Apache HttpClient's RedirectHandler (Android's legacy org.apache.http library, which
// the test runtime lacks): the type the legacy http client's video download takes. Served as
// org.apache.httpcomponents:httpclient; this file goes once that is a dependency.
package org.apache.http.client;

public interface RedirectHandler {
}
