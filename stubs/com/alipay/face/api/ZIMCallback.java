// Stand-in for the absent face-verification SDK (com.alipay.face): result callback of verify().
package com.alipay.face.api;

public interface ZIMCallback {
    boolean response(ZIMResponse response);
}
