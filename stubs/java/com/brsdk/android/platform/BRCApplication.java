// Stand-in for the BR channel SDK (com.brsdk.android), which no registry serves:
// the SDK's channel application.
package com.brsdk.android.platform;

import com.brsdk.android.BRApplication;

public class BRCApplication extends BRApplication {
}
