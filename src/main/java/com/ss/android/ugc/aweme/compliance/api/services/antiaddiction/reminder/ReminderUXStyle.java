/*
 * This is an empty, non-final class with no fields or methods, so its instances carry no data.
 */
package com.ss.android.ugc.aweme.compliance.api.services.antiaddiction.reminder;

import kotlin.Metadata;

@Metadata
public class ReminderUXStyle {
}
