/*
 * Callback that receives a ReqTask's reply text on the main thread.
 */
package com._65.sdk.utils;

/**
 * Receives the server's reply of a {@link ReqTask}, or null when the request failed.
 */
public interface AsynTaskDelegate {
    void execute(String resultString);
}
