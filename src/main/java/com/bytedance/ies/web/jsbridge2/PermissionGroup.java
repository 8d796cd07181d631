/*
 * The access levels a page url gets from a PermissionConfig prefix.
 */
package com.bytedance.ies.web.jsbridge2;

/** Who may call a bridge method from a page: anyone, pages of trusted hosts, or private hosts only. */
public enum PermissionGroup {
    PUBLIC,
    PROTECTED,
    PRIVATE
}
