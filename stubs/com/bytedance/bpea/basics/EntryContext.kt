// Stand-in for the privacy-policy SDK's entry context (not in the repo or a registry): what a guarded
// API entry was called with (cert, data types, entry key), handed to the checker and the entry block.
package com.bytedance.bpea.basics

class EntryContext(val cert: Cert?, val entryDataTypes: Array<String>?, val entryToken: String?)
