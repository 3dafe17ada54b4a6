/*
 * Single callback through which _65SDK forwards every result code and message.
 */
package com._65.sdk;

/**
 * The game's listener: every result of the plug-in arrives here with its code.
 */
public interface ISDKListener {
    void onResult(int code, String msg);
}
