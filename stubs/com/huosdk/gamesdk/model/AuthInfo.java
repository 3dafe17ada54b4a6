// Stand-in for the channel's SDK (com.huosdk.gamesdk), which no registry serves: only what the plug-in calls.
package com.huosdk.gamesdk.model;

/** The real-name state of the signed-in user; this stand-in has none. */
public class AuthInfo {
}
