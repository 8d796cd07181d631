/*
 * Holds the OperationType enum, which gives capture, pick and edit operations the fixed ids 1, 2
 * and 3.
 */
package com.bytedance.lifeservice.crm.mediachooser.common;

import com.bytedance.hotfix.base.ChangeQuickRedirect;

public class ImageChooserParam {
    public enum OperationType {
        CAPTURE(1),
        PICK(2),
        EDIT(3);

        public static ChangeQuickRedirect changeQuickRedirect;
        public int id;

        /**
         * Stores the id given in each constant's declaration.
         */
        OperationType(int id) {
            this.id = id;
        }
    }

}
