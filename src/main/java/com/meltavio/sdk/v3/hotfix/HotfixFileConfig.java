/*
 * Two path pieces for the hotfix dex; joined around a package name they give <external
 * root>/Android/data/<package>/files/Download/hand_hotfix.dex.
 */
package com.meltavio.sdk.v3.hotfix;

import android.os.Environment;

/**
 * 热修复补丁路径:HAND_FILE_DATA + 包名 + HAND_FILE_DEX,
 * 即HotfixDownloadFile的下载目录(getExternalFilesDir(DIRECTORY_DOWNLOADS))下的补丁文件
 */
public class HotfixFileConfig {

    /**
     * Computed once, when the class loads, from the external storage root.
     */
    public static final String HAND_FILE_DATA = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/";

    public static final String HAND_FILE_DEX = "/files/" + Environment.DIRECTORY_DOWNLOADS + "/hand_hotfix.dex";
}
