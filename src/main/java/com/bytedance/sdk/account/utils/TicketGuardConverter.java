/*
 * Converts between TicketGuardEntry and AccountInfo lists by copying each element's key and value
 * into a new object of the other type, keeping list order.
 */
package com.bytedance.sdk.account.utils;

import com.bytedance.android.sdk.bdticketguard.TicketGuardEntry;

import java.util.ArrayList;
import java.util.List;

import com.ss.android.AccountInfo;

public class TicketGuardConverter {

    public static List<AccountInfo> fromTicketGuardList(List<TicketGuardEntry> entries) {
        // A null or empty input returns null, not an empty list, so callers must null-check the
        // result; toTicketGuardList behaves the same way.
        if (entries == null || entries.isEmpty()) {
            return null;
        }

        final List<AccountInfo> list = new ArrayList<>();
        for (TicketGuardEntry ticketGuard : entries) {
            list.add(new AccountInfo(ticketGuard.getKey(), ticketGuard.getValue()));
        }
        return list;
    }

    public static List<TicketGuardEntry> toTicketGuardList(List<AccountInfo> accountInfos) {
        if (accountInfos == null || accountInfos.isEmpty()) {
            return null;
        }
        final List<TicketGuardEntry> list = new ArrayList<>();
        for (AccountInfo accountInfo : accountInfos) {
            list.add(new TicketGuardEntry(accountInfo.getKey(), accountInfo.getValue()));
        }
        return list;
    }
}
