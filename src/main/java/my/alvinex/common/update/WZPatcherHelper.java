/*
 * attachBaseContext must run before onCreate. It records the host and builds the named class
 * through Instrumentation.newApplication, which attaches the host's base context to it. onCreate
 * then registers that instance for the host's component callbacks. If creation fails,
 * realApplication stays null, getRealApplication returns null and onCreate does nothing.
 */
package my.alvinex.common.update;

import android.app.Application;
import android.app.Instrumentation;

import my.alvinex.common.utility.WZDebug;

/**
 * Creates the real application behind the host application and hands it the host's base context
 * and component callbacks.
 */
public class WZPatcherHelper {
    private static Application hostApplication;
    private static Application realApplication;

    /// <summary>
    /// 创建真实的Application并附加宿主的base context
    /// </summary>
    public static void attachBaseContext(Application host, String realApplicationName) {
        hostApplication = host;
        try {
            // Class.forName loads the class by its full name. Any failure, including an unknown
            // class name, lands in the catch and is logged with the name.
            realApplication = Instrumentation.newApplication(Class.forName(realApplicationName), host.getBaseContext());
        } catch (Exception e) {
            realApplication = null;
            WZDebug.LogError("创建真实Application失败:" + realApplicationName, e);
        }
    }

    public static Application getRealApplication() {
        return realApplication;
    }

    /// <summary>
    /// 让真实的Application接收宿主的配置变化与内存回调
    /// </summary>
    public static void onCreate() {
        // The null check lets onCreate run harmlessly when creation failed or attachBaseContext
        // was never called.
        if (realApplication != null) {
            hostApplication.registerComponentCallbacks(realApplication);
        }
    }
}
