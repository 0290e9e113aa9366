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
        String s;
        byte[] b;
        int size = (Long.valueOf(file.length())).intValue();
        b = new byte[size];
        FileInputStream fis = new FileInputStream(file);
        fis.read(b);
        fis.close();
        s = new String(b, "UTF-8");
        return s;
    }

    /**
     * 写入文件内容为字符串
     *
     * @param content 要写入的内容
     * @param file    文件
     */
    public void writeFileContent(String content, File file) throws Exception {
        FileWriter fw;
        fw = new FileWriter(file);
        fw.write("");
        fw.write(content);
        fw.flush();
        fw.close();
    }

    @Override
    public void onReceive(Context context, Intent intent) {

    }

}
