// Stand-in for the JMessage (JPush IM) SDK: IM service not available here. An image message; its
// thumbnail is only had when it is already a local file.
package cn.jpush.im.android.api.content;

import java.io.File;

import cn.jpush.im.android.api.callback.DownloadCompletionCallback;
import cn.jpush.im.android.api.model.Message;

public class ImageContent extends MessageContent {
    private final File thumbnail;

    /** thumbnail: the local thumbnail file, or null when it would have to be downloaded. */
    public ImageContent(File thumbnail) {
        this.thumbnail = thumbnail;
    }

    public void downloadThumbnailImage(Message message, DownloadCompletionCallback callback) {
        deliver(thumbnail, callback);
    }

    @Override
    public ContentType getContentType() {
        return ContentType.image;
    }
}
