package com.sdk.inner.ui.floatmenu;

/**
 * Entries of the floating menu that the SDK's registered listener handles.
 */
public class MenuItem {
    public enum TYPE {
        SERVICE
    }
}
