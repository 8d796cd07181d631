/*
 * Lazily created singleton that supplies the current list of WebView debug targets. The first
 * fetchTargets starts a SocketForwarder and waits for it to bind before requesting the list. Later
 * calls reuse the forwarder and request directly. Each request parses the JSON array into
 * PageTarget objects, stores them as targets and reports them through OnReadyListener on the
 * fetcher's thread.
 */
package com.lorrotec.devtool;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TargetManager {

    private static TargetManager instance;
    private List<PageTarget> targets;
    private SocketForwarder forwarder;
    /**
     * Starting port only. The forwarder may bind a higher one, which replaces this value once its
     * server starts.
     */
    private int port = 8008;

    public static  TargetManager getInstance(){
        if(instance == null){
            instance = new TargetManager();
        }
        return  instance;
    }
    private TargetManager(){

    }

    /**
     *  获取当前应用 webview 的调试列表，进行调试端口（设备）选择
     *
     * @param listener 监听是否获取到了列表
     */

    public void fetchTargets(final OnReadyListener listener){
        if( forwarder == null){
            forwarder = new SocketForwarder(port, new SocketForwarder.ForwarderListener() {
                @Override public void onServerStarted() {
                    //取到了端口
                    port = forwarder.getPort();
                    requestTargets(listener);
                }
            });
            forwarder.start();
        }else {
            requestTargets(listener);

        }
    }

    /**
     * A new TargetListFetcher is needed for every call, since each one is a thread that can be
     * started only once.
     */
    private void requestTargets( final OnReadyListener listener){
        TargetListFetcher fetcher = new TargetListFetcher();
        fetcher.fetch(port, new TargetListFetcher.TargetsListener() {
            @Override public void onTargets(JSONArray array) {
                try {
                    List<PageTarget> ret = new ArrayList<>(array.length());
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject object = array.getJSONObject(i);
                        PageTarget o = new PageTarget();
                        // Absent keys leave the matching PageTarget field unset.
                        if( object.has("description")) {
                            o.description = object.getString("description");
                        }
                        if( object.has("devtoolsFrontendUrl")) {
                            o.devtoolsFrontendUrl = object.getString("devtoolsFrontendUrl");
                        }
                        if( object.has("faviconUrl")) {
                            o.faviconUrl = object.getString("faviconUrl");
                        }
                        if( object.has("id")) {
                            o.id = object.getString("id");
                        }
                        if( object.has("title")) {
                            o.title = object.getString("title");
                        }
                        if( object.has("url")) {
                            o.url = object.getString("url");
                        }
                        if( object.has("webSocketDebuggerUrl")) {
                            o.webSocketDebuggerUrl = object.getString("webSocketDebuggerUrl");
                        }
                        ret.add(o);
                    }
                    // Replaced as a whole only after every entry has parsed, so a JSONException
                    // keeps the previous list and skips the callback.
                    targets = ret;
                    if(listener != null){
                        listener.onReady(targets);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }


    public interface OnReadyListener
    {
        void onReady(List<PageTarget> targets);
    }
}
