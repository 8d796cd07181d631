/*
 * Keeps the app's network calls on this machine: point sets the CRM and SSO host system
 * properties, and crmServer listens where HostConfig says the CRM host is.
 */
package com.bytedance.lifeservice.crm;

import com.bytedance.lifeservice.crm.model.constant.host.HostConfig;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.URI;

import okhttp3.mockwebserver.MockWebServer;

/** Points the CRM and SSO host settings at one free port on this machine, once per test JVM. */
public final class LoopbackHosts {
    private LoopbackHosts() {
    }

    public static void point() {
        if (System.getProperty("lsc.crm.base_url") == null) {
            // Port 0 lets the system pick a free loopback port. The socket closes at the end of
            // the try, which leaves the port free for the mock server.
            try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
                System.setProperty("lsc.crm.base_url", "http://127.0.0.1:" + socket.getLocalPort());
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
        if (System.getProperty("lsc.sso.base_url") == null) {
            // SSO shares the CRM address, so one server answers both.
            System.setProperty("lsc.sso.base_url", System.getProperty("lsc.crm.base_url"));
        }
    }

    /** A started server on the port the CRM host setting points at. */
    public static MockWebServer crmServer() throws IOException {
        URI crm = URI.create(HostConfig.HostUrls.INSTANCE.getCrmHttpsUrl());
        MockWebServer server = new MockWebServer();
        server.start(InetAddress.getByName(crm.getHost()), crm.getPort());
        return server;
    }
}
