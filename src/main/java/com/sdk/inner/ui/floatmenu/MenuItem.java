/*
 * Float menu item kinds; SERVICE is the only one, and sdkInit's handler opens the service page for
 * it.
 */
package com.sdk.inner.ui.floatmenu;

public class MenuItem {
    public enum TYPE {
        SERVICE
    }
}
