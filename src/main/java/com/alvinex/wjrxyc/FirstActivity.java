/*
 * Sets the default package name and then starts the hot-update manager, which is told to open
 * MainActivity.
 */
package com.alvinex.wjrxyc;

import my.alvinex.common.FirstActivityBase;
import my.alvinex.common.def.AndroidInfo;
import my.alvinex.common.update.HotUpdateMgr;

public class FirstActivity extends FirstActivityBase {
    @Override
    public void EnterGame() {
        // Assigned before Init runs, so the update manager can already read the package name.
        AndroidInfo.DefaultPackname = "com.alvinex.wjrxyc";
        // 调启热更管理器
        HotUpdateMgr.getInstance().Init(this, MainActivity.class, "ad_661");
    }
}
