package com.bytedance.ies;

/** Thrown by a settings model's getter when the server left that value out. */
public class NullValueException extends Exception {
}
