/*
 * Carries a validation outcome: success flag, reason, result code, optional value and an integer
 * status. The success flag controls whether getValueOrNull exposes the value.
 */
package com.bytedance.salamander.anniex

class ValidateResult<VALUE>(success: Boolean, reason: String, code: ValidateResultCode, value: VALUE?) {
    private var code: ValidateResultCode = ValidateResultCode.Fail
    private var success: Boolean = false
    private var reason: String = ""
    var value: VALUE? = null
        private set

    constructor(success: Boolean, reason: String, code: ValidateResultCode, status: Int) : this(success, reason, code, null) {
        // Runs after the primary constructor and the init block, so it replaces the default status
        // of 0.
        this.status = status;
    }

    var status = 0
        private set

    constructor(success: Boolean, reason: String, code: ValidateResultCode, status: Int, value: VALUE?) : this(success, reason, code, value) {
        this.status = status;
    }

    /**
     * Runs after the property initialisers above, replacing their defaults with the primary
     * constructor's arguments.
     */
    init {
        this.success = success
        this.reason = reason
        this.code = code
        this.value = value
    }

    fun isInvalidInput(): Boolean {
        return this.code == ValidateResultCode.Invalid_input;
    }

    fun getValueOrNull(): VALUE? {
        // A failed result hides its value here even when one was given, though the value property
        // still returns it.
        return if (this.success) this.value else null;
    }

    fun getCodeValue() : Long{
        return this.code.value
    }
}
