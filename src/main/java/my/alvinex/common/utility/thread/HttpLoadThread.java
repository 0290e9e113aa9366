package my.alvinex.common.utility.thread;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import my.alvinex.common.utility.WZDebug;

/**
 * Runs one GET on its own thread and reports the result through the callback: success with the
 * body stream on 200, responseError with any other code, and loadError on an IOException or any
 * other failure, such as a malformed url.
 */
public class HttpLoadThread extends Thread {

    public URL httpUrl;
    public HttpLoadThreadCallback callback;
    public int state;
    public int httpCode = 0;
    public Exception threadException = null;
    HttpURLConnection conn;
    InputStream is;
    OutputStream os;

    /**
     * A malformed url is logged, and httpUrl stays null, so run reports it through loadError.
     */
    public HttpLoadThread(String url, HttpLoadThreadCallback callback) {

        try {
            httpUrl = new URL(url);
        } catch (MalformedURLException e) {
            WZDebug.LogError("url格式异常" + url, e);
        }
        this.callback = callback;
    }

    public HttpLoadThread(URL httpUrl, HttpLoadThreadCallback callback) {
        this.httpUrl = httpUrl;
        this.callback = callback;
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
            conn.setConnectTimeout(7 * 1000);
            conn.setReadTimeout(7 * 1000);
            conn.setUseCaches(true);
            conn.setRequestProperty("Connection", "Keep-Alive");// 维持长连接
            conn.connect();
            //得到服务端的返回码是否连接成功
            int code = conn.getResponseCode();
            if (code == HttpURLConnection.HTTP_OK) {
                is = conn.getInputStream();
                // The stream is handed over open and is closed as soon as success returns, so the
                // callback must read it fully before returning.
                if (this.callback != null) {//服务器已成功返回数据
                    this.callback.success(is);
                }
                is.close();
                conn.disconnect();
            } else {
                if (this.callback != null) {
                    this.callback.responseError(code);
                }
                WZDebug.LogReport(httpUrl + " HttpLoad失败  Code:" + code);
            }
        } catch (Exception e) {
            if (this.callback != null) {
                this.callback.loadError(e);
            }
            WZDebug.LogReport(httpUrl + " HttpLoad失败  ioe:" + e.getMessage());
        } finally {
            // Runs on every path, so the stream and connection are released after errors too.
            // Closing twice after success is harmless.
            try {
                if (is != null) {
                    is.close();
                }
            } catch (IOException e2) {
                // 关闭失败时忽略
            }
            if (conn != null) {
                conn.disconnect();
            }
        }
    }


}
