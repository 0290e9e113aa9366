/*
 * Parses the game's role JSON into public fields. Numbers come through optInt and text through
 * optString, so a missing key gives 0 or an empty string instead of an error. Only text that is
 * not a JSON object throws, and that case is logged rather than passed on.
 */
package my.alvinex.common.data;

import org.json.JSONException;
import org.json.JSONObject;

import my.alvinex.common.utility.WZDebug;

/**
 * The game's role data. Each field is read from the JSON key of the same name.
 */
public class WZGameData {
    public int dataType;
    public int serverID;
    public String serverName;
    public String roleID;
    public String roleName;
    public String roleLevel;
    public int money;
    public String gangID;
    public int rolePower;
    public int vipLevel;
    public String gender;
    public String gangName;
    public int professionID;
    public String profession;
    public String friendList;

    /// <summary>
    /// 解析游戏传来的角色数据
    /// </summary>
    public static WZGameData ParsegameData(String json) {
        WZGameData data = new WZGameData();
        try {
            // Only this constructor can throw here. If it does, the catch logs the input and the
            // method still returns an object whose fields are all null or 0, never a null
            // reference.
            JSONObject obj = new JSONObject(json);
            // optInt also converts numeric strings, so "dataType":"3" gives 3. A missing or
            // non-numeric value gives 0.
            data.dataType = obj.optInt("dataType");
            data.serverID = obj.optInt("serverID");
            // optString turns numbers into their text, so "roleLevel":10 gives "10". A missing key
            // gives an empty string.
            data.serverName = obj.optString("serverName");
            data.roleID = obj.optString("roleID");
            data.roleName = obj.optString("roleName");
            data.roleLevel = obj.optString("roleLevel");
            data.money = obj.optInt("money");
            data.gangID = obj.optString("gangID");
            data.rolePower = obj.optInt("rolePower");
            data.vipLevel = obj.optInt("vipLevel");
            data.gender = obj.optString("gender");
            data.gangName = obj.optString("gangName");
            data.professionID = obj.optInt("professionID");
            data.profession = obj.optString("profession");
            // Kept as raw text. A JSON array value becomes its string form, so [] gives "[]".
            data.friendList = obj.optString("friendList");
        } catch (JSONException e) {
            WZDebug.LogError("角色数据解析失败:" + json, e);
        }
        return data;
    }
}
