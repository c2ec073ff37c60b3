/*
 * Holds the SDK version name and numeric version code as mutable static fields.
 */
package com.norrazo.plugin;

public class PluginConstants {

    public static String SDK_VERSION_NAME = "1.9.8";

    public static int SDK_VERSION_CODE = 198;
}
