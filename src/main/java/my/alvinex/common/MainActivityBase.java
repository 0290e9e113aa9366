/*
 * After the platform's onCreate, initOnCreate lets the subclass do its setup. The subclass
 * implements the calls the game makes: login, pay and role data, the latter two taking JSON
 * strings, plus the account changes. Results go back by naming a method on the UnityGame object
 * and passing one string.
 */
package my.alvinex.common;

import android.app.Activity;
import android.os.Bundle;

import com.unity3d.player.UnityPlayer;

import my.alvinex.common.game.UnityGame;

/**
 * The game activity. The Unity game calls the abstract methods, and the SDK's answers go back to
 * the game through sendCallback.
 */
public abstract class MainActivityBase extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initOnCreate();
    }

    public abstract void initOnCreate();

    public abstract int getApkPlatformID();

    public abstract int getApkChannelID();

    public abstract void login(String userName);

    public abstract void login();

    public abstract void pay(String params);

    public abstract void changeAccount();

    public abstract void logoutAccount();

    public abstract void logout();

    public abstract void submitExtendData(String params);

    /// <summary>
    /// 发送回调给游戏
    /// </summary>
    public void sendCallback(String callback, String json) {
        // Every message targets the object named UnityGame.GameObjectName, so the Unity scene
        // needs an object of that name with a method called callback. json travels as that
        // method's single string argument.
        UnityPlayer.UnitySendMessage(UnityGame.GameObjectName, callback, json);
    }

    /// <summary>
    /// 通知游戏打开退出窗口
    /// </summary>
    public void sendOpenQuitWndCallback() {
        // The quit-window message carries an empty string as its argument.
        sendCallback(UnityGame.CALLBACK_OPEN_QUIT_WND, "");
    }
}
