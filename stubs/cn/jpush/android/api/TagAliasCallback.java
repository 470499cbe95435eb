// Stand-in for the JPush SDK: push service not available here. Callback for alias/tag requests.
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {
    /** code 0 means done; alias and tags as the request named them. */
    void gotResult(int code, String alias, Set<String> tags);
}
