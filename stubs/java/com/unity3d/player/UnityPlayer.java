// Stand-in for the Unity engine's player (com.unity3d.player), which no registry serves: it logs
// each message sent to the game instead of delivering it to a game object.
package com.unity3d.player;

import android.util.Log;

public class UnityPlayer {
    public static void UnitySendMessage(String gameObject, String method, String message) {
        Log.i("UnityPlayer", gameObject + "." + method + "(" + message + ")");
    }
}
