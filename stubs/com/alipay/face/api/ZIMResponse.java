// Stand-in for the absent face-verification SDK (com.alipay.face): a verification's response.
package com.alipay.face.api;

public class ZIMResponse {
    public int code;
    public String reason;
    public String msg;
    public String deviceToken;
    public String videoFilePath;
}
