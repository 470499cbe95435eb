// Stand-in for the JVerification (JPush one-tap login) SDK: one-tap login not available here.
// Events of the auth page.
package cn.jiguang.verifysdk.api;

public abstract class AuthPageEventListener {
    public abstract void onEvent(int cmd, String msg);
}
