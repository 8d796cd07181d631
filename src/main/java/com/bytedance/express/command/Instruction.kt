/*
 * Serialized command: a packed int head plus a non-null payload.
 */
package com.bytedance.express.command

class Instruction(val i: Int, val v: Any)
