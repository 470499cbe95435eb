// Stand-in for the JMessage (JPush IM) SDK: IM service not available here. A voice message; its
// file is only had when it is already a local file.
package cn.jpush.im.android.api.content;

import java.io.File;

import cn.jpush.im.android.api.callback.DownloadCompletionCallback;
import cn.jpush.im.android.api.model.Message;

public class VoiceContent extends MessageContent {
    private final File voiceFile;

    /** voiceFile: the local voice file, or null when it would have to be downloaded. */
    public VoiceContent(File voiceFile) {
        this.voiceFile = voiceFile;
    }

    public void downloadVoiceFile(Message message, DownloadCompletionCallback callback) {
        deliver(voiceFile, callback);
    }

    @Override
    public ContentType getContentType() {
        return ContentType.voice;
    }
}
