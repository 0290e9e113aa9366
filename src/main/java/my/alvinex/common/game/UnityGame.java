/*
 * Constant strings that MainActivityBase passes to UnitySendMessage. Renaming one breaks the match
 * with the object or method name inside the Unity scene.
 */
package my.alvinex.common.game;

/**
 * Names used to reach the Unity game: the game object that receives the callbacks, and the
 * callback methods on it.
 */
public class UnityGame {
    public static final String GameObjectName = "SDKManager";
    public static final String CALLBACK_LOGIN = "OnLoginCallback";
    public static final String CALLBACK_LOGOUT = "OnLogoutCallback";
    public static final String CALLBACK_OPEN_QUIT_WND = "OnOpenQuitWndCallback";
}
