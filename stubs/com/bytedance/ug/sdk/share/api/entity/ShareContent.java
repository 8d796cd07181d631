// Stand-in for the share SDK's share content (what is shared); only passed through here (absent here).
package com.bytedance.ug.sdk.share.api.entity;

public class ShareContent {
}
