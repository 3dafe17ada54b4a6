/*
 * Builds the form ReqTask posts for the login check. It takes gid and ctype from the settings held
 * by _65SDK, so init must have run first.
 */
package com._65.sdk.utils;

import com._65.sdk.SDKParams;
import com._65.sdk._65SDK;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class ParamsUtil {
    /**
     * The login check's form: the channel's login data with the game's gid and ctype.
     */
    public static Map<String, String> loginMap(String data) {
        SDKParams sdkParams = _65SDK.getInstance().getSDKParams();
        Map<String, String> map = new HashMap<String, String>();
        // Only data is encoded, because ReqTask sends values as given; gid and ctype go out raw
        // and are null when absent from the settings.
        map.put("data", URLEncoder.encode(data, StandardCharsets.UTF_8));
        map.put("gid", sdkParams.getString("gid"));
        map.put("ctype", sdkParams.getString("ctype"));
        return map;
    }
}
