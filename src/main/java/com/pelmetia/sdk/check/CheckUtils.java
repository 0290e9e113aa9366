/*
 * Keeps one shared instance, created on the first getInstance call, whose setResult replaces the
 * stored result string each time it is called.
 */
package com.pelmetia.sdk.check;

/**
 * Keeps the SDK's check result.
 */
public class CheckUtils {
    private static CheckUtils instance;
    private String result;

    public static CheckUtils getInstance() {
        if (instance == null) {
            instance = new CheckUtils();
        }
        return instance;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
