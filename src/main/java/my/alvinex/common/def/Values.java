/*
 * Resolves names such as "launcher_layout" to resource ids at run time through getIdentifier.
 */
package my.alvinex.common.def;

import android.content.Context;

/**
 * Looks up resource ids by name, so the library needs no R class of the app.
 */
public class Values {

    /**
     * The constant names match Android's resource type words exactly, because name() is passed
     * straight to getIdentifier.
     */
    public enum ValueType {
        id,
        layout,
        string
    }

    /// <summary>
    /// 获取资源id,在AndroidInfo.DefaultPackname包下查找,找不到时为0
    /// </summary>
    public static int getValue(Context context, String name, ValueType type) {
        return context.getResources().getIdentifier(name, type.name(), AndroidInfo.DefaultPackname);
    }
}
