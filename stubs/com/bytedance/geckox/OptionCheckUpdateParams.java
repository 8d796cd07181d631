// Stands in for the offline-package SDK's update options (com.bytedance.geckox.OptionCheckUpdateParams):
// a custom parameter read each time a request is built.
package com.bytedance.geckox;

public class OptionCheckUpdateParams {
    public interface CustomValue {
        Object getValue();
    }
}
