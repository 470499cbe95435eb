// Stand-in for the JVerification (JPush one-tap login) SDK: one-tap login not available here.
// Result of a login request: code, a token or a reason, and the carrier.
package cn.jiguang.verifysdk.api;

public interface VerifyListener {
    void onResult(int code, String content, String operator);
}
