/*
 * Mutable session and device state shared through ControlCenter's single instance. sdkInit fills
 * the server and channel settings, ControlCenter fills and clears the login data, and the UI reads
 * the flags.
 */
package com.sdk.inner.base;

public class BaseInfo {
    public String serverUrl;
    public String platformChannel;
    public String gChannel;
    public String UUID;
    /**
     * Read by the float menu to show or hide its red dot.
     */
    public boolean showRedPoint;
    public String nickName;
    /**
     * Set from the login reply, or empty when the reply has no phone, and set again after a phone
     * is bound.
     */
    public String phoneNum;
    /** The logged-in account, null while logged out. */
    public Login login;
    /**
     * Null while logged out, like login; VerificationDialog sets bindPhone on it after a
     * successful bind.
     */
    public LoginResult loginResult;

    public static class Login {
        private final String u;

        public Login(String u) {
            this.u = u;
        }

        public String getU() {
            return u;
        }
    }

    public static class LoginResult {
        private boolean bindPhone;
        private boolean trueName;

        public LoginResult(boolean bindPhone, boolean trueName) {
            this.bindPhone = bindPhone;
            this.trueName = trueName;
        }

        public boolean getBindPhone() {
            return bindPhone;
        }

        public void setBindPhone(boolean bindPhone) {
            this.bindPhone = bindPhone;
        }

        public boolean isTrueName() {
            return trueName;
        }

        public void setTrueName(boolean trueName) {
            this.trueName = trueName;
        }
    }
}
