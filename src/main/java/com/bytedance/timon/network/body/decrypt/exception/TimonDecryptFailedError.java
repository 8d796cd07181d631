/*
 * Signals failed body decryption. As an Error rather than an Exception, it passes through catch
 * (Exception) blocks.
 */
package com.bytedance.timon.network.body.decrypt.exception;

public final class TimonDecryptFailedError extends Error {
    public TimonDecryptFailedError(String message) {
        super(message);
    }
}
