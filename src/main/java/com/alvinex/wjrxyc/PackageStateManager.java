/*
 * Helpers that read a whole file as UTF-8 text and that replace a file's content with a string, in
 * a class that is also a broadcast receiver.
 */
package com.alvinex.wjrxyc;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;

/**
 * 软件包状态管理
 */
public class PackageStateManager extends BroadcastReceiver {

    /**
     * 读取文件内容为字符串
     *
     * @param file 文件
     * @return 字符串
     */
    public String readFileContent(File file) throws Exception {
        // The buffer is sized from file.length(), which is cast to int, and is filled by a single
        // read call.
        int size = (int) file.length();
        byte[] b = new byte[size];
        FileInputStream fis = new FileInputStream(file);
        fis.read(b);
        fis.close();
        // The bytes are decoded as UTF-8.
        return new String(b, "UTF-8");
    }

    /**
     * 写入文件内容为字符串
     *
     * @param content 要写入的内容
     * @param file    文件
     */
    public void writeFileContent(String content, File file) throws Exception {
        // A FileWriter opened this way truncates the file, so the new content replaces the old.
        FileWriter fw = new FileWriter(file);
        fw.write(content);
        fw.flush();
        fw.close();
    }

    @Override
    public void onReceive(Context context, Intent intent) {

    }

}
