/*
 * Base type for panel rows, where getTitle is the only member every row must supply.
 */
package com.bytedance.ies.stark.framework.ui.action;

/**
 * One row of a debug panel (button, switch, input, spinner or text), shown with its title.
 */
public interface IAction {
    String getTitle();
}
