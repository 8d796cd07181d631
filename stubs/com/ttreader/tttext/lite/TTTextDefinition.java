// Stand-in for the TTText text SDK's definitions class (the SDK is absent); callers only load it.
package com.ttreader.tttext.lite;

public class TTTextDefinition {
}
