/*
 * Extracts a zip read from a caller-supplied stream into outDir, either on a new thread through
 * start or on the caller's thread through start_noThread. Setters called before that choose a
 * prefix to strip from entry names, file names to skip, and whether existing files are
 * overwritten. Progress goes to process(alreadySize, maxSize). The outcome goes to success or
 * error once all streams are closed, or to inputEmpty when no stream was given. The given input
 * stream is closed by unzip whenever it is not null.
 */
package my.alvinex.common.utility.thread;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import my.alvinex.common.define.CSThreadState;
import my.alvinex.common.utility.WZDebug;
import my.alvinex.common.utility.file.FileUtils;

public class UnzipThread extends Thread {
    UnzipThreadCallback unzipThreadCallback;
    InputStream inputStream;
    String outDir;
    /**
     * When false, a target file that already exists is kept and its entry is not extracted.
     */
    boolean isReplaceSameNameFile = true;
    /**
     * Progress total, set at the start of unzip from the stream's available() count and lowered by
     * the compressed size of each entry skipped for its path or name.
     */
    public int maxSize;
    private int alreadySize;
    /**
     * Prefix cut from the start of entry names before they are placed under outDir, e.g. "pkg/"
     * turns "pkg/a/b.txt" into "a/b.txt".
     */
    private String removePath;
    private List<String> shieldlist = null;//屏蔽的文件名
    /**
     * Outcome of the last unzip; it decides which final callback fires after the streams are
     * closed.
     */
    int state = CSThreadState.UnzipState.Success;

    public UnzipThread(InputStream inputStream, String outDir, UnzipThreadCallback unzipThreadCallback) {
        this.inputStream = inputStream;
        this.outDir = outDir;
        this.unzipThreadCallback = unzipThreadCallback;
    }

    public void setRemovePath(String path) {
        this.removePath = path;
    }

    /**
     * Replaces any earlier list with a new one holding only this name.
     */
    public void setShieldNameList(String name) {
        this.shieldlist = new ArrayList<>();
        shieldlist.add(name);
    }

    /**
     * Stores the given list itself, so later changes the caller makes to it are seen by
     * isUnzipFile.
     */
    public void setShieldNameList(List<String> list) {
        this.shieldlist = list;
    }

    public void setIsReplaceSameNameFile(boolean isReplace) {
        this.isReplaceSameNameFile = isReplace;
    }

    @Override
    public void run() {
        unzip();
    }

    /**
     * Runs the same extraction synchronously, so every callback comes from the calling thread.
     */
    public void start_noThread() {
        unzip();
    }

    public void unzip() {
        if (inputStream == null) {
            WZDebug.LogError("unzip输入流为空");
            if (unzipThreadCallback != null) {
                unzipThreadCallback.inputEmpty();
            }
            return;
        }
        ZipInputStream zip = new ZipInputStream(inputStream);

        try {
            // available() counts bytes readable without blocking; if it throws, 1 is used so
            // progress still has a nonzero total.
            maxSize = inputStream.available();
        } catch (IOException e) {
            maxSize = 1;
            WZDebug.LogError("获取输入流大小失败", e);
        }

        OutputStream buff = null;
        FileOutputStream out = null;
        IOException exception = null;

        ZipEntry entry;
        try {
            while ((entry = zip.getNextEntry()) != null) {
                String fileName = entry.getName();
                if (!entry.isDirectory()) {
                    // Only a leading match is removed; names without the prefix keep their full
                    // path.
                    if (removePath != null && fileName.startsWith(removePath)) {
                        fileName = fileName.substring(removePath.length());
                    }
                    int compSize = (int) entry.getCompressedSize();
                    File entryFile = new File(outDir + File.separator + fileName);
                    // Both the path check and the name check run after the prefix is cut, and a
                    // skipped entry lowers maxSize instead of adding progress, so the reported
                    // share can still reach the end.
                    if (!isInsideFolder(new File(outDir + File.separator), entryFile)) {
                        WZDebug.LogError("压缩包条目路径超出解压目录:" + fileName);
                        maxSize -= compSize;
                        continue;
                    }
                    // Shield names match only the last path part, so "x.txt" skips both "a/x.txt"
                    // and "b/x.txt".
                    if (!isUnzipFile(entryFile)) {
                        maxSize -= compSize;
                        continue;
                    }

                    // 解压后大小与压缩大小之比，用于把写出的字节数折算为进度
                    double ratio = entry.getSize() * 1.0 / compSize;
                    File dir = entryFile.getParentFile();
                    if (!dir.exists()) {
                        dir.mkdirs();
                    }
                    if (entryFile.exists()) {
                        if (isReplaceSameNameFile) {
                            FileUtils.RecursionDeleteFile(entryFile, false);
                        } else {
                            // A kept file counts as done by adding its compressed size to
                            // progress.
                            calculateProgress(compSize);
                            continue;
                        }
                    }
                    entryFile.createNewFile();
                    byte[] buffer = new byte[2048];
                    out = new FileOutputStream(entryFile);
                    buff = new BufferedOutputStream(out);
                    int length;
                    while ((length = zip.read(buffer, 0, 1024)) != -1) {
                        buff.write(buffer, 0, length);
                        calculateProgress((int) (length / ratio));
                    }
                    // Closed per entry so each file is complete before the next entry starts; the
                    // finally closes them again only when an exception cut the loop short.
                    buff.close();
                    out.close();
                }
            }
            if (unzipThreadCallback != null) {
                // Sent after the last entry so listeners see completion even when the scaled
                // counts stopped short of maxSize.
                unzipThreadCallback.process(1, 1);
            }
            state = CSThreadState.UnzipState.Success;
        } catch (IOException e) {
            exception = e;
            state = CSThreadState.UnzipState.Exception;
            WZDebug.LogReport("解压进程异常:" + e.getMessage());
        } finally {
            try {
                if (buff != null) {
                    buff.close();
                }
            } catch (IOException e) {
                WZDebug.LogError("关闭输出流缓冲区buffer异常：" + e);
            }
            try {
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                WZDebug.LogError("关闭输出流异常：" + e);
            }
            try {
                // Closes the zip reader and then the caller's stream, so the stream passed to the
                // constructor cannot be read again after unzip.
                zip.close();
            } catch (IOException e) {
                WZDebug.LogError("关闭压缩输入流异常：" + e);
            }
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (IOException e) {
                WZDebug.LogError("关闭输入流异常：" + e);
            }
        }
        // Callbacks fire only after every stream is closed, and at most one of success or error
        // runs because state holds a single value.
        if (unzipThreadCallback != null) {
            if (state == CSThreadState.UnzipState.Success) {
                unzipThreadCallback.success();
            }
            if (state == CSThreadState.UnzipState.Exception) {
                unzipThreadCallback.error(exception);
            }
        }

    }

    /**
     * Returns false when the file's name, without its folders, equals any shielded name; with no
     * list set every file passes.
     */
    public boolean isUnzipFile(File file) {
        if (shieldlist == null) {
            return true;
        }
        for (int i = 0; i < shieldlist.size(); i++) {
            if (file.getName().equals(shieldlist.get(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Compares canonical paths with a trailing separator added to the base, so neither an entry
     * like "../x" nor a sibling folder whose name starts with outDir's name passes.
     */
    private static boolean isInsideFolder(File base, File file) throws IOException {
        String basePath = base.getCanonicalPath();
        if (!basePath.endsWith(File.separator)) {
            basePath += File.separator;
        }
        return file.getCanonicalPath().startsWith(basePath);
    }

    /**
     * Clamps the running total at maxSize, e.g. with maxSize 500 and 480 done, adding 64 reports
     * 500 of 500.
     */
    private void calculateProgress(long progress) {
        alreadySize += progress;
        if (alreadySize >= maxSize) {
            alreadySize = maxSize;
        }
        if (unzipThreadCallback != null) {
            unzipThreadCallback.process(alreadySize, maxSize);
        }
    }
}
