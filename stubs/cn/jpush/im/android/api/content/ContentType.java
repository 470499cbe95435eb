// Stand-in for the JMessage (JPush IM) SDK: IM service not available here. Kind of a message's
// content, as the receivers switch on it.
package cn.jpush.im.android.api.content;

public enum ContentType {
    text, image, voice, unknown
}
