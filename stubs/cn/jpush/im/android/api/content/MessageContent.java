// Stand-in for the JMessage (JPush IM) SDK: IM service not available here. Base of a message's
// content.
package cn.jpush.im.android.api.content;

import java.io.File;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.callback.DownloadCompletionCallback;

public abstract class MessageContent {

    public abstract ContentType getContentType();

    /**
     * Hands over a media file: one that is already on this device (a test made the content with it)
     * is given at once; anything else would need the unreachable IM service.
     */
    static void deliver(File localFile, DownloadCompletionCallback callback) {
        if (callback == null) {
            return;
        }
        // The callback runs at once on the calling thread, before this method returns. The
        // JMessage SDK answers only after it has fetched the file over the network.
        if (localFile != null && localFile.exists()) {
            callback.onComplete(0, "ok", localFile);
        } else {
            callback.onComplete(JMessageClient.ERROR_SERVICE_UNREACHABLE, "IM service not available", null);
        }
    }
}
