/*
 * Defines a source-retained marker annotation for remind source codes, plus a single converter
 * that turns a code into a label. As in NoticeType, getRemindSourceName defers to PatchProxy.proxy
 * first and builds the label itself only if that result is not supported.
 */
package com.ss.android.ugc.aweme.compliance.api.services.antiaddiction.reminder;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import kotlin.Metadata;
import kotlin.annotation.AnnotationRetention;

@Retention(RetentionPolicy.SOURCE)
@kotlin.annotation.Retention(AnnotationRetention.SOURCE)
@Metadata
public @interface RemindSource {

    /**
     * This is an implicitly static, final interface constant that holds the one converter
     * instance.
     */
    public static final RemindSourceConverter converter = RemindSourceConverter.INSTANCE;

    @Metadata
    public static final class RemindSourceConverter {
        public static ChangeQuickRedirect changeQuickRedirect;

        static final RemindSourceConverter INSTANCE = new RemindSourceConverter();

        private RemindSourceConverter() {
        }

        /**
         * Codes 0 to 4 each get their own name, and anything else gets unknown, always prefixed by
         * the bracketed number. Example: 2 gives "[2]user", and 5 gives "[5]unknown".
         */
        public final String getRemindSourceName(int source) {
            String name;
            // A supported proxy result is returned as is, and the switch below is skipped.
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(source)}, this, changeQuickRedirect, false, 27128);
            if (result.isSupported) {
                return (String) result.result;
            }
            StringBuilder sb = new StringBuilder();
            sb.append('[');
            sb.append(source);
            sb.append(']');
            switch (source) {
                case 0:
                    name = "none";
                    break;
                case 1:
                    name = "system";
                    break;
                case 2:
                    name = "user";
                    break;
                case 3:
                    name = "certification";
                    break;
                case 4:
                    name = "test_only";
                    break;
                default:
                    name = "unknown";
                    break;
            }
            sb.append(name);
            return sb.toString();
        }
    }
}
