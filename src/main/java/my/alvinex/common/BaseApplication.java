package my.alvinex.common;

import android.app.Application;

/**
 * Base of the real application that WZPatcherHelper creates behind the host application.
 */
public class BaseApplication extends Application {
}
