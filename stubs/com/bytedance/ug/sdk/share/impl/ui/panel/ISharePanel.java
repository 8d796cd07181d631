// Stand-in for the share SDK's panel view type (absent here); nothing is asked of it.
package com.bytedance.ug.sdk.share.impl.ui.panel;

public interface ISharePanel {
}
