// Stand-in for the JMessage (JPush IM) SDK: IM service not available here. Result callback of
// login and register.
package cn.jpush.im.api;

public abstract class BasicCallback {
    /** code 0 means done; otherwise desc says why. */
    public abstract void gotResult(int code, String desc);
}
