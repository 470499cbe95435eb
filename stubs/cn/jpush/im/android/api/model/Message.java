// Stand-in for the JMessage (JPush IM) SDK: IM service not available here. One received message.
package cn.jpush.im.android.api.model;

import cn.jpush.im.android.api.content.ContentType;
import cn.jpush.im.android.api.content.MessageContent;

public class Message {
    private final MessageContent content;
    private final long createTime;

    /** createTime in milliseconds since the epoch. */
    public Message(MessageContent content, long createTime) {
        this.content = content;
        this.createTime = createTime;
    }

    public MessageContent getContent() {
        return content;
    }

    public ContentType getContentType() {
        return content == null ? ContentType.unknown : content.getContentType();
    }

    public long getCreateTime() {
        return createTime;
    }
}
