/*
 * On its own thread, binds a TCP server on the loopback interface. For every accepted client it
 * connects a LocalSocket to this process's WebView DevTools socket and starts two Relay threads,
 * one for each direction. If the port is taken, binding moves on to the next port, and getPort
 * reports the one finally used. The listener is told once the server is bound, which is when
 * callers may read the port. Each connection's latest activity time is kept in the shared static
 * connectionTimes map.
 */
package com.lorrotec.devtool;

import android.net.LocalSocket;
import android.net.LocalSocketAddress;
import android.util.Log;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.HashMap;

/**
 * <p>Description: 一个简单的socket转发 , 监听某个端口,然后将连接的socket转发到一个unix本地的domain socket上, 使得桌面端可以连接对应的android 的domain　socket</p>
 */

public class SocketForwarder implements Runnable {

    private int port;
    /**
     * Static, so it is shared by every forwarder. It is keyed by client socket and holds
     * System.currentTimeMillis from the accept and from each relayed read.
     */
    private static HashMap<Socket, Long> connectionTimes = new HashMap<>();
    private ServerSocket serverSocket;
    private ForwarderListener listener;
    private int retryCount = 0;
    public SocketForwarder(int port, ForwarderListener listener) {
        this.port = port;
        this.listener = listener;

    }


    public void start() {
        new Thread(this, "Forward").start();
    }

    @Override
    public void run() {
        startServer();
    }

    /**
     * Once bound, this never returns, because the accept loop has no exit; it must run on the
     * thread started by start.
     */
    private void startServer() {
        try {
         serverSocket = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
            Log.d("SocketConnect", "server start");
            Log.d("SocketConnect", "listen on : " + port);
        }catch (IOException e){
            Log.d("SocketConnect", "server start failed");
            Log.d("SocketConnect", e.getMessage());
            // Each failure tries the next port, for at most 15 binding attempts. From 8008 that
            // covers 8008 to 8022. If all of them fail, the method returns without calling the
            // listener.
            port++;
            retryCount ++;
            if(retryCount < 15){
                Log.d("SocketConnect", "retry server use port:" + port);
                startServer();
            }

            return;
        }

        if (listener != null){
            listener.onServerStarted();
        }
        while (true) {
            LocalSocket webSocket = null;
            Socket clientSocket = null;
            try {

                clientSocket = serverSocket.accept();
                connectionTimes.put(clientSocket, System.currentTimeMillis());
                Log.d("SocketConnect", "new connection ： " + clientSocket.getRemoteSocketAddress().toString());
                webSocket = new LocalSocket();
                // The WebView DevTools server listens on an abstract local socket whose name
                // carries the process id, so this reaches only the current process's WebViews.
                String socketName = "webview_devtools_remote_" + android.os.Process.myPid();
                webSocket.connect(new LocalSocketAddress(socketName));
                Log.d("SocketConnect", "trying to connect : " + socketName);

                if (webSocket.isConnected()) {
                    Log.d("SocketConnect", "connected : " + socketName);
                    // Two threads per connection: one copies WebView output to the client, and the
                    // other copies client input to the WebView.
                    new Thread(new Relay(clientSocket, webSocket, webSocket.getInputStream(), clientSocket.getOutputStream()), "->").start();
                    new Thread(new Relay(clientSocket, webSocket, clientSocket.getInputStream(), webSocket.getOutputStream()), "<-").start();
                }
            } catch (IOException e) {
                Log.d("SocketConnect", "failed to connect");
                Log.d("SocketConnect", e.getMessage());
                // A failed connection closes only its own pair of sockets, and the loop goes on to
                // the next accept.
                closeQuietly(clientSocket);
                closeQuietly(webSocket);
            }

        }
    }

    public int getPort(){
        return port;
    }

    /**
     * Closes the given closeable, logging any IOException instead of throwing it.
     * @param closeable
     */
    private void closeQuietly(Closeable closeable){
        try {
            if (closeable != null){
                closeable.close();
            }
        }catch (IOException e){
            e.printStackTrace();
        }
    }


    public interface ForwarderListener{
        void onServerStarted();
    }
    
    

    /**
     * Copies one direction of a connection in 1024-byte chunks until end of stream, an I/O error
     * or the client socket closing.
     */
    private class Relay implements Runnable {

        private LocalSocket local;

        private InputStream input;

        private OutputStream output;

        private Socket client;

        Relay(Socket socket, LocalSocket local, InputStream input, OutputStream output) {
            this.client = socket;
            this.local = local;
            this.input = input;
            this.output = output;
        }


        @Override
        public void run() {
            byte[] buffer = new byte[1024];
            int len = 0;
            try {
                while (!client.isClosed() && (len = input.read(buffer)) > -1) {
                    connectionTimes.put(client, System.currentTimeMillis());
                    output.write(buffer, 0, len);
                }
            } catch (IOException e) {
                Log.d("SocketConnect", "close connection");
            } finally {
                // Closing both sockets when either direction ends makes the partner Relay's
                // blocking read fail, so both threads finish together.
                closeQuietly(client);
                closeQuietly(local);
            }
        }
    }
}
