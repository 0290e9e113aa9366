/*
 * Parses the game's pay JSON into public String fields through optString. A missing key therefore
 * gives an empty string and a number gives its text, and only input that is not a JSON object
 * takes the logged error path.
 */
package my.alvinex.common.data;

import org.json.JSONException;
import org.json.JSONObject;

import my.alvinex.common.utility.WZDebug;

/**
 * The game's pay request. Each field is read from the JSON key of the same name.
 */
public class WZPayData {
    public String sid;
    public String serverName;
    public String game_Role_Id;
    public String app_user_Name;
    public String roleLevel;
    public String balance;
    public String vipLevel;
    public String gangName;
    public String app_order_Id;
    public String amount;
    public String product_Id;
    public String product_name;
    public String product_desc;

    /// <summary>
    /// 解析游戏传来的支付数据
    /// </summary>
    public static WZPayData ParsePayData(String json) {
        WZPayData data = new WZPayData();
        try {
            // If this constructor throws, the catch logs the raw JSON and the method returns an
            // object with every field still null, never a null reference.
            JSONObject obj = new JSONObject(json);
            data.sid = obj.optString("sid");
            data.serverName = obj.optString("serverName");
            data.game_Role_Id = obj.optString("game_Role_Id");
            data.app_user_Name = obj.optString("app_user_Name");
            data.roleLevel = obj.optString("roleLevel");
            data.balance = obj.optString("balance");
            data.vipLevel = obj.optString("vipLevel");
            data.gangName = obj.optString("gangName");
            // The game's own order number, kept as text exactly as sent.
            data.app_order_Id = obj.optString("app_order_Id");
            // Kept as sent, so "amount":"6" and "amount":6 both give "6". No unit conversion
            // happens in this class.
            data.amount = obj.optString("amount");
            data.product_Id = obj.optString("product_Id");
            data.product_name = obj.optString("product_name");
            // All thirteen keys are read independently, so one absent key does not stop the others
            // from being filled.
            data.product_desc = obj.optString("product_desc");
        } catch (JSONException e) {
            WZDebug.LogError("支付数据解析失败:" + json, e);
        }
        return data;
    }
}
