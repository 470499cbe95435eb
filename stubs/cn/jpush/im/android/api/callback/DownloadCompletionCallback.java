// Stand-in for the JMessage (JPush IM) SDK: IM service not available here. Result of a media
// download: status 0 and the local file, or an error status and no file.
package cn.jpush.im.android.api.callback;

import java.io.File;

public abstract class DownloadCompletionCallback {
    public abstract void onComplete(int status, String desc, File file);
}
