/*
 * Implementations append FeedShowTaskInfo entries to the passed list; adding to it is the method's
 * only output.
 */
package com.bytedance.lego.init;

import com.bytedance.lego.init.model.FeedShowTaskInfo;

import java.util.List;

/** Adds its tasks to the list InitTaskRegistry builds. */
public interface FeedShowTaskProvider {
    void addFeedShowTasks(List<FeedShowTaskInfo> tasks);
}
