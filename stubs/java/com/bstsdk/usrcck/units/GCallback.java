// Stand-in for the game sign-in and billing SDK (com.bstsdk.usrcck), which no registry serves:
// the answers that the SDK gives the game.
package com.bstsdk.usrcck.units;

public interface GCallback {
    void sdk_init_success();

    void sdk_init_fail();

    void close_sdk_rechargewindow();

    void exit_app();

    void hide_sdk_loginwindow();

    void js_create_order_success_callback(String Jsonstr);

    void sdk_login_success(String uid);

    void sdk_login_fail(int code, String description);

    void sdk_logout();

    void relogin();

    void sdk_recharge_success(String cporder);

    void sdk_recharge_fail(int code, String description);

    void show_sdk_webview();

    void show_sdk_webview_width(int width);

    void show_float_view(String s);
}
