/*
 * Downloads a zip over an HTTP GET on its own thread and extracts it entry by entry straight from
 * the response stream into outFolder, without saving the archive first. run opens the connection
 * with one-minute timeouts and hands a 200 body to unzipStart. It then reports success,
 * responseError for any other code, or loadError for any thrown exception. Progress goes to
 * process(alreadySize, size), where size is the response content length and each entry's written
 * bytes are scaled back to compressed bytes. Names added with addShieldFile are skipped by exact
 * entry name.
 */
package my.alvinex.common.utility.thread;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import my.alvinex.common.utility.WZDebug;
import my.alvinex.common.utility.file.FileUtils;

public class HttpUnzipThread extends Thread {

    public URL httpUrl;
    public HttpUnzipThreadCallback callback;
    public int httpCode = 0;
    public Exception threadException = null;
    /**
     * Entries whose full name, folder part included, equals one of these are not written but still
     * count toward progress.
     */
    public List<String> ShieldFileName = new ArrayList<>();
    public File outFolder;
    HttpURLConnection conn;
    InputStream is;
    OutputStream os;
    ZipInputStream zipInputStream;
    /**
     * Progress total, taken from the response content length in run; alreadySize is the running
     * count of compressed bytes accounted for and is clamped so it never passes it.
     */
    int size = 0;
    int alreadySize = 0;

    public HttpUnzipThread(String url, File outFolder, HttpUnzipThreadCallback callback) {

        try {
            httpUrl = new URL(url);
        } catch (MalformedURLException e) {
            WZDebug.LogError("url格式异常" + url, e);
        }
        this.callback = callback;
        this.outFolder = outFolder;
    }

    /**
     * Same as the File constructor, with the output folder given as a path string.
     */
    public HttpUnzipThread(String url, String folderPath, HttpUnzipThreadCallback callback) {
        try {
            httpUrl = new URL(url);
        } catch (MalformedURLException e) {
            WZDebug.LogError("url格式异常" + url, e);
        }
        this.callback = callback;
        this.outFolder = new File(folderPath);
    }

    @Override
    public void run() {
        InputStream is = null;
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) httpUrl.openConnection();
            conn.setRequestMethod("GET");
            conn.setRequestProperty("Charset", "UTF-8");
            //设置连接服务器超时时间
            conn.setConnectTimeout(1 * 60 * 1000);
            conn.setReadTimeout(1 * 60 * 1000);
            conn.setUseCaches(true);
            conn.setRequestProperty("Connection", "Keep-Alive");// 维持长连接
            conn.connect();

            int code = conn.getResponseCode();
            if (code == HttpURLConnection.HTTP_OK) {
                size = conn.getContentLength();
                is = conn.getInputStream();
                // Extraction consumes the body as it arrives; success is called only if this
                // returns without throwing, so a failure partway through goes to loadError and
                // leaves the files already written in place.
                unzipStart(is);
                is.close();
                conn.disconnect();
                if (callback != null)
                    callback.success();
            } else {
                if (callback != null)
                    callback.responseError(code);
                WZDebug.LogError("请求失败,Code为:" + code);
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (callback != null)
                callback.loadError(e);
            WZDebug.LogReport(httpUrl + " 下载文件异常  ioe:" + e.getMessage());
        } finally {
            // Closing here covers the paths where the try block threw before its own close and
            // disconnect.
            try {
                if (is != null) {
                    is.close();
                }
            } catch (IOException e2) {
                WZDebug.LogError("关闭输入流异常" + httpUrl.getPath(), e2);
            }
            if (conn != null) {
                conn.disconnect();
            }
        }

    }


    public void clearShieldFile() {
        ShieldFileName.clear();
    }

    public void addShieldFile(String name) {
        ShieldFileName.add(name);
    }

    /**
     * Entries are read in archive order from one ZipInputStream; a null stream is only logged and
     * returns normally, so run still reports success.
     */
    private void unzipStart(InputStream inputStream) throws IOException {
        if (inputStream == null) {
            WZDebug.LogError("unzipStart输入流为空");
            return;
        }
        zipInputStream = new ZipInputStream(inputStream);
        ZipEntry entry;
        while ((entry = zipInputStream.getNextEntry()) != null) {
            String fileName = entry.getName();
            long compSize = entry.getCompressedSize();
            // 解压后大小与压缩大小之比，用于把写出的字节数折算为下载进度
            double ratio = entry.getSize() * 1.0 / compSize;
            if (ShieldFileName.contains(fileName)) {//屏蔽名字
                // Skipped entries still add their compressed size so the total can reach the
                // content length.
                calculateProgress(compSize);
                continue;
            }
            if (!entry.isDirectory()) {
                File entryFile = new File(this.outFolder + File.separator + fileName);
                // Entry names such as "../x" that would resolve outside outFolder are logged and
                // skipped here.
                if (!isInsideFolder(new File(this.outFolder + File.separator), entryFile)) {
                    WZDebug.LogError("压缩包条目路径超出解压目录:" + fileName);
                    calculateProgress(compSize);
                    continue;
                }
                // Directory entries are never created themselves; a file's missing parent folders
                // are made here instead.
                File dir = entryFile.getParentFile();
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                // A file already at the target is passed to FileUtils.RecursionDeleteFile before a
                // new empty file is created.
                if (entryFile.exists()) {
                    FileUtils.RecursionDeleteFile(entryFile, false);
                }
                try {
                    entryFile.createNewFile();
                } catch (IOException e) {
                    WZDebug.LogError(this.outFolder + File.separator + fileName + "    ", e);
                }
                byte[] buffer = new byte[2048];
                OutputStream fileOut = new BufferedOutputStream(new FileOutputStream(entryFile));

                int length;
                try {
                    while ((length = zipInputStream.read(buffer, 0, 1024)) != -1) {
                        fileOut.write(buffer, 0, length);
                        calculateProgress((int) (length / ratio));
                    }
                } finally {
                    fileOut.close();
                }
            }
        }

    }

    /**
     * Compares canonical paths, which resolve ".." and symbolic links. The trailing separator
     * keeps a sibling such as /data/output from matching base /data/out; with base /data/out,
     * entry "../x" resolves to /data/x and fails the check.
     */
    private static boolean isInsideFolder(File base, File file) throws IOException {
        String basePath = base.getCanonicalPath();
        if (!basePath.endsWith(File.separator)) {
            basePath += File.separator;
        }
        return file.getCanonicalPath().startsWith(basePath);
    }

    /**
     * Adds to the running total and clamps it at size: with size 1000 and 950 done, adding 100
     * reports 1000 of 1000.
     */
    private void calculateProgress(long progress) {
        alreadySize += progress;
        if (alreadySize >= size) {
            alreadySize = size;
        }
        if (callback != null) {
            callback.process(alreadySize, size);
        }
    }
}
