/*
 * Bridges one WebView's DevTools server to its owner over a WebSocket. connect first resolves a
 * PageTarget by asking TargetManager for the page list and picking the entry whose url equals the
 * owner's template URL. It then opens that target's webSocketDebuggerUrl. Incoming frames go to
 * owner.sendResponse, and sendMessage writes outgoing text to the open socket. The connected and
 * connecting flags and the cached specTarget keep repeated connect calls from opening a second
 * socket. The owner is held weakly, so every callback does nothing once it has been collected.
 */
package com.lorrotec.devtool;

import android.util.Log;

import java.lang.ref.WeakReference;
import java.net.Proxy;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import okio.ByteString;

public class DevToolAgent {

    private WebSocket socket;
    /**
     * Weak so that the agent does not keep its owner, and through it the WebView, alive.
     */
    private WeakReference<WebViewInspectorOwner> ownerRef;
    private boolean connected = false;
    private boolean connecting = false;
    /**
     * Cached once a match is found, so later connect calls skip the target list request.
     */
    private PageTarget specTarget = null;

    public DevToolAgent(WebViewInspectorOwner owner) {
        this.ownerRef = new WeakReference<>(owner);
    }

    public void connect(){
        if(!connected){
           if( specTarget == null ){
              // The callback runs on the fetcher's thread, after the loopback forwarder is up and
              // the target list has arrived.
              TargetManager.getInstance().fetchTargets(
                  new TargetManager.OnReadyListener() {
                      @Override
                      public void onReady(List<PageTarget> targets) {
                          if(targets == null){
                              return;
                          }
                          Log.w("WebViewDevtoolAgent", String.format("WebViewRuntimeManager onReady [targets.size:%d]", targets.size()));
                          if(ownerRef.get() == null){
                              return;
                          }
                        String webviewUrl = ownerRef.get().getTemplateUrl();
                        if(webviewUrl == null){
                            return;
                        }
                        // Exact string match on the page URL, and the first match wins. If nothing
                        // matches, specTarget stays null, connectToTarget only logs, and the next
                        // connect fetches the list again.
                        for (int i = 0; i < targets.size(); i++) {
                            if( targets.get(i).url.equals(webviewUrl) ){
                                specTarget = targets.get(i);
                                break;
                            }
                        }
                        connectToTarget();
                      }
                  }
              );
           }else{
               connectToTarget();
           }


        }
    }

    private void connectToTarget() {
        if( specTarget == null){
            Log.w("WebViewDevtoolAgent", "specTarget null");
            return;
        }
        // connecting is set before the asynchronous open, so a second call made while the
        // handshake is pending does not start another socket.
        if(!connected && !connecting){
            connecting = true;
          Log.w("WebViewDevtoolAgent", "specTarget " + specTarget.url);
            // NO_PROXY keeps the request to the local debugger URL away from any system proxy.
            OkHttpClient client = new OkHttpClient.Builder()
                    .proxy(Proxy.NO_PROXY)
                    .build();
            String url = specTarget.webSocketDebuggerUrl;
            Request request = new Request.Builder().url(url).build();
            client.newWebSocket(request, new WebSocketListener() {
                @Override
                public void onOpen(WebSocket webSocket, Response response) {
                    super.onOpen(webSocket, response);
                    Log.w("WebViewDevtoolAgent", "WebSocket onOpen " + url);
                    connecting = false;
                    // Guards against a second socket that finishes opening after one was already
                    // accepted; the first one stays in use.
                    if(connected) {
                        webSocket.close(-1,"already opened");
                        return;
                    }
                    socket = webSocket;
                    connected = true;
                    if( ownerRef.get() != null ){
                        ownerRef.get().onWebViewConnected();
                    }
                }

                @Override
                public void onMessage(WebSocket webSocket, String text) {
                    super.onMessage(webSocket, text);
                    if(ownerRef.get() != null){
                        ownerRef.get().sendResponse(text);
                    }
                }

                @Override
                public void onMessage(WebSocket webSocket, ByteString bytes) {
                    // Binary frames are decoded as UTF-8 and passed on like text frames.
                    super.onMessage(webSocket, bytes);
                    if(ownerRef.get() != null){
                        ownerRef.get().sendResponse(bytes.utf8());
                    }
                }

                @Override
                public void onFailure(WebSocket webSocket, Throwable t, Response response) {
                    super.onFailure(webSocket, t, response);
                    Log.e("WebViewDevtoolAgent", "WebSocket onFailure " + url, t);
                    // Clearing both flags lets a later connect try again with the cached target.
                    connected = false;
                    connecting = false;
                }

                @Override
                public void onClosed(WebSocket webSocket, int code, String reason) {
                    super.onClosed(webSocket, code, reason);
                    Log.e("WebViewDevtoolAgent", "WebSocket onClosed " + code + reason);
                    connected = false;
                    connecting = false;
                }
            });
        }
    }

    /**
     * Messages are dropped while no socket has opened.
     */
    public void sendMessage(String message){
        if( socket != null){
            socket.send(message);
        }
    }

    public void disconnect(){
        if( socket != null){
            connected = false;
            connecting = false;
            // 1000 is the WebSocket normal-closure code. The flags are cleared first, so a later
            // connect can reopen.
            socket.close(1000,"agent destroy");
            socket = null;
        }
    }
}
