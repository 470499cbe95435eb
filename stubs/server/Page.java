// Backend stand-in for the tests and the start command: list paging as the app's callers send it.
package server;

import java.util.Collections;
import java.util.List;

final class Page {
    private Page() {}

    /** Rows [offset, offset+size): for callers whose "pageNum" counts rows already loaded. */
    static <T> List<T> offset(List<T> all, int offset, int size) {
        if (size <= 0) size = 10;
        if (offset < 0) offset = 0;
        if (offset >= all.size()) return Collections.emptyList();
        return all.subList(offset, Math.min(all.size(), offset + size));
    }

    /** Page number n (1-based; 0 is read as 1) of the given size. */
    static <T> List<T> page(List<T> all, int n, int size) {
        if (size <= 0) size = 10;
        return offset(all, (Math.max(n, 1) - 1) * size, size);
    }
}
