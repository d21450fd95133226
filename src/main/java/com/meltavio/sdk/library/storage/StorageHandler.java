/*
 * Eagerly created singleton that saves and reads whole text files in the app's external files
 * directory, using the platform default charset both ways. Both methods act only when external
 * storage is mounted or not removable. Otherwise saving does nothing and reading returns an empty
 * string.
 */
package com.meltavio.sdk.library.storage;

import android.content.Context;
import android.os.Environment;

import com.meltavio.sdk.library.utils.AppUtil_OuterAccess;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

/**
 * 存储工具类
 */

public class StorageHandler {
    private String TAG = "StorageHandler";
    /**
     * Built when the class loads, so getInstance needs no locking.
     */
    private static StorageHandler INSTANCE = new StorageHandler();

    private StorageHandler(){}

    public static StorageHandler getInstance(){
        return INSTANCE;
    }



    /**
     * 保存文件到外置存储目录 保存路径：/Android/data/<package name>/files/
     * 文件将在卸载app时删除
     */
    public void saveToExternalFilesDir(Context context, String fileName,String content) throws Exception {

        // Built-in storage passes even when its state is not MEDIA_MOUNTED, because the
        // non-removable test is joined by OR.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState() ) || !Environment.isExternalStorageRemovable() ) {
            File profile = new File(context.getExternalFilesDir(""), fileName);
            FileOutputStream fos = null;
            try {
                // Replaces any existing file of that name. Write errors are logged and passed on to
                // the caller.
                fos = new FileOutputStream(profile);
                fos.write(content.getBytes());
                fos.flush();
            } catch (Exception e) {
                AppUtil_OuterAccess.writeLog2File("保存app外置SD卡设备文件：" + e.getMessage(), 0);
                e.printStackTrace();
                throw e;
            }finally {
                // The stream is closed on both the success and the failure path.
                if (fos != null)
                    fos.close();
            }
        }
    }

    public void saveToExternalStorageDirectory(){

    }

    public void saveToFilesDir(){

    }


    /**
     * 读取外置存储目录 /Android/data/<package name>/files/ 下的文件
     */
    public String readFromExternalFilesDir(Context context, String fileName) throws Exception {
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState() ) || !Environment.isExternalStorageRemovable() ) {
            File profile = new File(context.getExternalFilesDir(""), fileName);
            // A missing file yields this empty string instead of an exception.
            String fileContents = "";
            if (profile.exists()) {
                // try-with-resources closes the stream even if reading throws, and that exception
                // reaches the caller.
                try (FileInputStream is = new FileInputStream(profile)) {
                int length = is.available();
                byte[] buffer = new byte[length];
                is.read(buffer, 0, length);
                fileContents = new String(buffer);
                }
            }
            return fileContents;
        }else{
            return "";
        }

    }

}
