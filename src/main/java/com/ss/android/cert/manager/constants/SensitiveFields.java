/*
 * Lists the request parameter keys that hold personal data: phone and mobile numbers, bank card,
 * birthday, and identity names and codes for the user, a guardian and a child.
 */
package com.ss.android.cert.manager.constants;

public class SensitiveFields {
    public static final String[] sensitiveFields = {
            "phone_number",
            "bank_card_number",
            "children_identity_name",
            "children_birthday",
            "identity_name",
            "identity_code",
            "mobile",
            "guardian_identity_name",
            "guardian_identity_code",
            "guardian_mobile",
    };
}
