// Stand-in for the China Mobile login SDK's theme of the sign-in page, built with its Builder; nothing is drawn with it here.
package com.cmic.gen.sdk.view;

public class AuthThemeConfig {
    public AuthThemeConfig(Builder builder) {
    }

    public static class Builder {
    }
}
