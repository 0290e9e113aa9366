/*
 * Game-side receiver for the SDK's answers. Login and pay each come in two overloads: one carries
 * richer data (a LoginInfo, or an extra info string) and the other does not.
 */
package com.pelmetia.sdk.open;

import com.pelmetia.sdk.qudao.LoginInfo;

/**
 * The game's side: the SDK's answers, each with its status (1 success, 2 failure, 3 cancel).
 */
public interface ISYCallBack {
    void initSdk(String msg, int status);

    void login(LoginInfo loginInfo, int status);

    void login(String msg, int status);

    void pay(int status, String orderId, String cpOrderId, String extInfo);

    void pay(int status, String orderId, String cpOrderId);

    void submitRoleInfo(String msg, int status);

    void logout(String msg, int status);

    void exit(String msg, int status);
}
