package com.melvoza.greasy.ui.safe;

/**
 * 安全相关开关
 */
public final class SafeFlags {
    /**
     * Public, static and mutable, so any code can change it at runtime; it starts enabled.
     */
    public static boolean safeEnabled = true;

    /**
     * Set when the welcome screen has been shown in this process.
     */
    public static boolean welcomeShown = false;
}
