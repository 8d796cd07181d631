/*
 * Runs one HTTP GET for the DevTools target list through the loopback forwarder port on its own
 * thread, then hands the parsed JSON array to a listener. fetch stores the port and listener
 * before starting the thread. Thread.start may be called only once, so each instance serves a
 * single fetch.
 */
package com.lorrotec.devtool;

import android.util.Log;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Proxy;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 访问端口获取调试目标的列表的类
 * 会构造一个get请求 get http://{ip}:{port}/json 去获取debug的内容
 */
public class TargetListFetcher extends Thread {

    private int port ;
    private TargetsListener listener;
    private static final String TAG = TargetListFetcher.class.getSimpleName();

    public void fetch(int port, TargetsListener listener){
        this.listener = listener;
        this.port = port;
        start();
    }

    private String buildListUrl() {
        String ip = InetAddress.getLoopbackAddress().getHostAddress();
        return "http://" + ip + ":" + this.port + "/json";
    }


    @Override
    public void run() {
        super.run();
        // 构造get 获取目标列表
        try {
            String url = buildListUrl();
            OkHttpClient client = new OkHttpClient.Builder()
                    .proxy(Proxy.NO_PROXY)
                    .build();
            Request request = new Request.Builder().url(url).build();
            Log.d(TAG, "start request webview debug server");
            Response response = client.newCall(request).execute();
            // A non-2xx response, an I/O or JSON error, or an empty array all end without calling
            // the listener.
            if(!response.isSuccessful()){
                Log.d(TAG, "request fail");
                return;
            }

            String jsonStr = response.body().string();
            Log.d(TAG, jsonStr);
            JSONArray array = new JSONArray(jsonStr);
            if(listener != null){
                if(array.length() > 0){
                    listener.onTargets(array);
                }
            }

        } catch (IOException | JSONException e) {
            e.printStackTrace();
        }
    }

    public interface TargetsListener{
        void onTargets(JSONArray array);
    }
}
