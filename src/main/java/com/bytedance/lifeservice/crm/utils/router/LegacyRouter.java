/*
 * Deprecated class with no members; UrlRouter only holds an instance of it.
 */
package com.bytedance.lifeservice.crm.utils.router;

@Deprecated
public class LegacyRouter {

}
