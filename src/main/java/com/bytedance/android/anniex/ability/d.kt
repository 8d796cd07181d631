// Stands in for AnnieX's default implementation (shrunk name `d`) of the ability service `c`.
package com.bytedance.android.anniex.ability

class d : com.bytedance.android.anniex.ability.service.c
