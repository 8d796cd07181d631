// Stand-in for the privacy-policy SDK's certificate type (not in the repo or a registry): the token
// a caller hands to a guarded API entry to say why it may call it.
package com.bytedance.bpea.basics;

public interface Cert {
}
