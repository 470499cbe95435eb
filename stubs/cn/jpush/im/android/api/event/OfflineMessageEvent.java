// Stand-in for the JMessage (JPush IM) SDK: IM service not available here. Messages that arrived
// while offline, handed over as one batch.
package cn.jpush.im.android.api.event;

import java.util.ArrayList;
import java.util.List;

import cn.jpush.im.android.api.model.Message;

public class OfflineMessageEvent {
    private final List<Message> messages;

    public OfflineMessageEvent(List<Message> messages) {
        this.messages = messages == null ? new ArrayList<Message>() : messages;
    }

    public List<Message> getOfflineMessageList() {
        return messages;
    }
}
