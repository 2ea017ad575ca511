/*
 * Fixed constants: a web page address and an image cache path under external storage. SD_PATH ends
 * in a slash, so the subpath appends directly.
 */
package com.belnotec.yegameSdk.yegame.impl.permission;

import android.os.Environment;

public class Config {
    public static final String SD_PATH = Environment.getExternalStorageDirectory() + "/";
    public static final String IMAGE_CACHE_DIR = SD_PATH + "cache/image/";

    public static final String URL = "https://chat.sobot.com/chat/h5/v2/index.html?sysnum=YOUR_SOBOT_SYSNUM&channelid=7";
}
