/*
 * Reports the end of an event with an optional list, a map, a label and two extras.
 * Defaults.endEvent$default reads a bit mask to fill in omitted arguments before calling endEvent:
 * bit 1 nulls the list, 2 nulls the map, 4 makes the label empty, and 8 and 16 null the first and
 * second extras. For example, mask 6 forwards the list as given, a null map, an empty label and
 * both extras unchanged. A non-null marker throws instead of forwarding.
 */
package com.bytedance.lifeservice.crm.mediachooser.event;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.base.ChangeQuickRedirect;

import java.util.List;
import java.util.Map;

import kotlin.Metadata;

@Metadata
public interface EventReporter {

    @Metadata
    final class Defaults {
        public static void endEvent$default(EventReporter eventReporter, List list, Map map, String label, String firstExtra, String secondExtra, int mask, Object marker) {
            if (PatchProxy.proxy(new Object[]{eventReporter, list, map, label, firstExtra, secondExtra, new Integer(mask), marker}, null, patchRedirect, true, 5929).isSupported) {
                return;
            }
            if (marker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: endEvent");
            }
            if ((mask & 1) != 0) {
                list = null;
            }
            if ((mask & 2) != 0) {
                map = null;
            }
            eventReporter.endEvent(list, map, (mask & 4) != 0 ? "" : label, (mask & 8) != 0 ? null : firstExtra, (mask & 16) != 0 ? null : secondExtra);
        }

        public static ChangeQuickRedirect patchRedirect;
    }

    void endEvent(List<String> list, Map<String, String> map, String label, String firstExtra, String secondExtra);
}
