package com.bytedance.ruler.base.models

import com.google.gson.JsonElement

/** What identifies a hit rule in reports: its title, expression, source, strategy and conf. */
class RuleSpec(val title: String?, val cel: String?, val space: String?, val strategy: String?, val conf: JsonElement?)
