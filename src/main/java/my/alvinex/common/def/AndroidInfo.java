/*
 * Static, mutable values with no defaults set here. DefaultPackname starts null and both ids start
 * at 0 until startup code assigns them.
 */
package my.alvinex.common.def;

/**
 * Values of the running package, set at start by the application and the launcher.
 */
public class AndroidInfo {
    /**
     * The package that holds the resources the library looks up by name.
     */
    public static String DefaultPackname;
    public static int PlatformID;
    public static int ChannelID;
}
