/*
 * Holds a field name, an order number and an action, copied from the constructor.
 */
package com.bytedance.salamander.anniex

class ValidationRule (field: String, order: Int, action: ValidationAction)  {
    var fieldName = "";
    var order: Int = 0;
    lateinit var action: ValidationAction;

    init {
        this.fieldName = field;
        this.order = order;
        this.action = action;
    }
}
