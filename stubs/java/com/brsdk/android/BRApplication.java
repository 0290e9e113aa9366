// Stand-in for the BR channel SDK (com.brsdk.android), which no registry serves:
// the SDK's application.
package com.brsdk.android;

import android.app.Application;

public class BRApplication extends Application {
}
