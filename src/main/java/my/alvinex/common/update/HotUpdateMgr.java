/*
 * Init shows the launcher layout, and then CheckVersion fetches version.txt from the
 * hot_update_url prefix. OnVersion compares that text with the saved version, or with the APK's
 * resVersion when nothing is saved. A match starts the game; otherwise a tip offers Download,
 * which unpacks the matching zip and saves the version only on success. A failure shows an error
 * window whose button repeats the failed step. Init must run first, because every other method
 * uses the activity it stores.
 */
package my.alvinex.common.update;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import my.alvinex.common.def.Values;
import my.alvinex.common.ui.LayoutWindowAdapt;
import my.alvinex.common.utility.thread.HttpLoadThread;
import my.alvinex.common.utility.thread.HttpLoadThreadCallback;
import my.alvinex.common.utility.thread.HttpUnzipThread;
import my.alvinex.common.utility.thread.HttpUnzipThreadCallback;

/**
 * Compares the server's resource version with the local one, downloads and unpacks a newer one
 * into the files folder, then starts the game activity. The threads call back on their own
 * thread, so every change of the screen goes through runOnUiThread.
 */
public class HotUpdateMgr {
    /**
     * Preferences file and key holding the version last unpacked successfully.
     */
    private static final String PrefsName = "HotUpdate";
    private static final String PrefsVersionKey = "resVersion";
    /**
     * Subfolder of the app's files directory where Download unpacks every archive.
     */
    public static final String UpdateFolderName = "hotupdate";
    /**
     * ShowWindow toggles every layout in this list. A window missing from the array would stay
     * visible when another window is shown.
     */
    private static final String[] WindowNames = {"loading_rotate_layout", "updateTipWnd_layout", "updateloadingWnd", "errorTipWnd_layout"};
    private static HotUpdateMgr instance;

    /**
     * These four fields are set by Init and read later by the thread callbacks, and they stay null
     * until Init runs.
     */
    Activity activity;
    Class<?> mainActivity;
    String resVersion;
    String hotUpdateUrl;

    public static HotUpdateMgr getInstance() {
        if (instance == null) {
            instance = new HotUpdateMgr();
        }
        return instance;
    }

    /// <summary>
    /// 显示启动界面并检查资源版本;resVersion为APK内资源的版本
    /// </summary>
    public void Init(Activity activity, Class<?> mainActivity, String resVersion) {
        // Stored before anything else, because CheckVersion's callbacks use activity and OnVersion
        // falls back to resVersion.
        this.activity = activity;
        this.mainActivity = mainActivity;
        this.resVersion = resVersion;
        // The layout must be set before CheckVersion, whose ShowWindow looks up views inside it.
        activity.setContentView(Values.getValue(activity, "launcher_layout", Values.ValueType.layout));
        LayoutWindowAdapt.InitUIAdapt(activity);
        // The URL prefix gets file names appended with no separator, so the resource must end with
        // a slash. For example, a prefix ending in "res/" yields "res/version.txt".
        hotUpdateUrl = GetString("hot_update_url");
        CheckVersion();
    }

    /// <summary>
    /// 从服务器读取最新版本号
    /// </summary>
    void CheckVersion() {
        // The spinner stays visible while the request runs, until OnVersion or ShowError shows the
        // next window.
        ShowWindow("loading_rotate_layout");
        new HttpLoadThread(hotUpdateUrl + "version.txt", new HttpLoadThreadCallback() {
            @Override
            public void success(InputStream is) throws IOException {
                // Reads the whole body in 1024-byte chunks until read returns -1. An IOException
                // thrown here goes to loadError.
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                byte[] buffer = new byte[1024];
                int length;
                while ((length = is.read(buffer)) != -1) {
                    body.write(buffer, 0, length);
                }
                // trim drops a trailing newline or spaces, so "1.0.3\n" becomes "1.0.3" and
                // OnVersion's equals sees only the version text.
                final String version = body.toString("UTF-8").trim();
                // This callback runs on the loader thread, so the window change is posted to the
                // UI thread.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        OnVersion(version);
                    }
                });
            }

            @Override
            public void responseError(int code) {
                // ShowError posts to the UI thread itself, so these callbacks can call it
                // directly. A null retryVersion makes its button repeat CheckVersion.
                ShowError("check_version_error", String.valueOf(code), null);
            }

            @Override
            public void loadError(Exception e) {
                ShowError("check_version_error", e.toString(), null);
            }
        }).start();
    }

    /// <summary>
    /// 版本相同直接进入游戏,否则显示更新提示
    /// </summary>
    void OnVersion(final String version) {
        // A version saved by an earlier successful download takes precedence over the APK's
        // resVersion. For example, with APK "1.0", saved "1.2" and server "1.2", the game starts
        // with no prompt.
        String localVersion = getPrefs().getString(PrefsVersionKey, resVersion);
        // Exact string comparison, so "1.2" and "1.2.0" count as different. Any difference, older
        // or newer, leads to the update tip.
        if (version.equals(localVersion)) {
            StartGame();
            return;
        }
        ShowWindow("updateTipWnd_layout");
        ((TextView) FindView("updateDesc")).setText(GetString("update_desc", version));
        FindView("btnupdate").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Download(version);
            }
        });
        // Declining starts the game on the current resources and saves nothing, so the same tip
        // appears again at the next launch while the server version still differs.
        FindView("btnupdateCancel").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StartGame();
            }
        });
    }

    /// <summary>
    /// 下载并解压新版本,成功后记住版本号并进入游戏
    /// </summary>
    void Download(final String version) {
        ShowWindow("updateloadingWnd");
        // Every download unpacks into this same folder, and this method does not empty it first.
        File outFolder = new File(activity.getFilesDir(), UpdateFolderName);
        // The archive URL is the prefix, then the version, then ".zip", so version "1.2" fetches
        // "<prefix>1.2.zip".
        new HttpUnzipThread(hotUpdateUrl + version + ".zip", outFolder, new HttpUnzipThreadCallback() {
            @Override
            public void success() {
                // commit writes synchronously on the worker thread before the game starts, so the
                // next OnVersion compares against this version. A failed download never reaches
                // this line and leaves the old value.
                getPrefs().edit().putString(PrefsVersionKey, version).commit();
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        StartGame();
                    }
                });
            }

            @Override
            public void process(final int alreadySize, final int size) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ((TextView) FindView("downProgressLabel")).setText(alreadySize * 100L / size + "%");
                    }
                });
            }

            @Override
            public void responseError(int code) {
                // Passing version makes the error button download the same archive again instead
                // of rechecking the version.
                ShowError("download_error", String.valueOf(code), version);
            }

            @Override
            public void loadError(Exception e) {
                ShowError("download_error", e.toString(), version);
            }
        }).start();
    }

    /// <summary>
    /// 显示错误提示,按钮重试失败的步骤;retryVersion为空时重试版本检查,否则重新下载该版本
    /// </summary>
    void ShowError(final String descName, final String code, final String retryVersion) {
        // Runs on the UI thread, because thread callbacks call this method directly.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ShowWindow("errorTipWnd_layout");
                ((TextView) FindView("errorTip_desc")).setText(GetString(descName));
                ((TextView) FindView("errorTip_code")).setText(GetString("error_code", code));
                // Setting the listener replaces any earlier one, so the button always retries only
                // the latest failed step.
                FindView("errorTip_btn").setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (retryVersion == null) {
                            CheckVersion();
                        } else {
                            Download(retryVersion);
                        }
                    }
                });
            }
        });
    }

    void StartGame() {
        // finish removes the launcher, so going back from the game does not return to it.
        activity.startActivity(new Intent(activity, mainActivity));
        activity.finish();
    }

    /// <summary>
    /// 只显示指定的窗口,logo一直显示
    /// </summary>
    void ShowWindow(String name) {
        // Views outside WindowNames are never touched here.
        for (String windowName : WindowNames) {
            FindView(windowName).setVisibility(windowName.equals(name) ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Lookup goes by resource name under AndroidInfo.DefaultPackname, so that value must be set
     * before any window is shown.
     */
    View FindView(String name) {
        return activity.findViewById(Values.getValue(activity, name, Values.ValueType.id));
    }

    /**
     * Resolves the string resource by name through Values and fills its placeholders from
     * formatArgs.
     */
    String GetString(String name, Object... formatArgs) {
        return activity.getString(Values.getValue(activity, name, Values.ValueType.string), formatArgs);
    }

    /**
     * Opened from the activity on each call. PrefsName keeps this file separate from the SDK's own
     * preferences.
     */
    SharedPreferences getPrefs() {
        return activity.getSharedPreferences(PrefsName, Context.MODE_PRIVATE);
    }
}
