// Stand-in for the location SDK's failure: no provider, no permission, no fix.
package com.bytedance.bdlocation.exception;

public class BDLocationException extends Exception {
    public BDLocationException(String message) {
        super(message);
    }
}
