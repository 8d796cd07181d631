/*
 * Defines a marker annotation for notice type codes, plus a single converter that turns a code
 * into a readable label. With SOURCE retention the annotation is dropped when compiling and checks
 * nothing at run time, so only the converter exists at run time. getNoticeTypeName first hands its
 * argument to PatchProxy.proxy. It builds the label itself only when that result is not marked
 * supported.
 */
package com.ss.android.ugc.aweme.compliance.api.services.antiaddiction.reminder;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import kotlin.Metadata;
import kotlin.annotation.AnnotationRetention;
import kotlin.annotation.AnnotationTarget;

@Retention(RetentionPolicy.SOURCE)
@Target({ElementType.TYPE, ElementType.METHOD, ElementType.PARAMETER})
@kotlin.annotation.Retention(AnnotationRetention.SOURCE)
@kotlin.annotation.Target(allowedTargets = {AnnotationTarget.CLASS, AnnotationTarget.PROPERTY, AnnotationTarget.VALUE_PARAMETER, AnnotationTarget.FUNCTION, AnnotationTarget.TYPE})
@Metadata
public @interface NoticeType {
    // Fields of an interface are implicitly public, static and final, so this constant always
    // points at the one converter instance.
    public static final NoticeTypeConverter converter = NoticeTypeConverter.INSTANCE;

    @Metadata
    public static final class NoticeTypeConverter {
        /**
         * Nothing here assigns it, so it stays null unless code outside this class sets it. It is
         * passed to every proxy call.
         */
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * The private constructor below leaves this as the only instance.
         */
        static final NoticeTypeConverter INSTANCE = new NoticeTypeConverter();

        private NoticeTypeConverter() {
        }

        /**
         * Each code from 0 to 11 maps to its own name, and any other int, negative ones included,
         * maps to unknown. On this path the raw number is kept in brackets ahead of the name.
         * Example: 3 gives "[3]block_notice", and 12 gives "[12]unknown".
         */
        public final String getNoticeTypeName(int type) {
            String name;
            // The int is boxed into an Object array. If result.isSupported is true, the result is
            // cast and returned, and the local mapping below never runs.
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(type)}, this, changeQuickRedirect, false, 27127);
            if (result.isSupported) {
                return (String) result.result;
            }
            StringBuilder sb = new StringBuilder();
            sb.append('[');
            sb.append(type);
            sb.append(']');
            switch (type) {
                case 0:
                    name = "none";
                    break;
                case 1:
                    name = "push_notice";
                    break;
                case 2:
                    name = "cancellable_notice";
                    break;
                case 3:
                    name = "block_notice";
                    break;
                case 4:
                    name = "i_should_rest";
                    break;
                case 5:
                    name = "i_should_sleep";
                    break;
                case 6:
                    name = "certification_page";
                    break;
                case 7:
                    name = "teen_block_page";
                    break;
                case 8:
                    name = "teen_block_page_with_button";
                    break;
                case 9:
                    name = "time_manager_day_push";
                    break;
                case 10:
                    name = "time_manager_day_dialog";
                    break;
                case 11:
                    name = "time_manager_week_dialog";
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
