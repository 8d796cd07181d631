// Stand-in for the absent Xiaomi MiPush SDK (com.xiaomi.mipush / com.xiaomi.push): no vendor push channel here.
package com.xiaomi.mipush.sdk;

import java.io.Serializable;

public class MiPushCommandMessage implements Serializable {
    private String command;
    private long resultCode;

    public String getCommand() { return command; }

    public void setCommand(String command) { this.command = command; }

    public long getResultCode() { return resultCode; }

    public void setResultCode(long resultCode) { this.resultCode = resultCode; }
}
