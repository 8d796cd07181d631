// Stands in for the base Cronet app provider under the name another version of the network SDK
// gives it; it is the same base as com.bytedance.melveren.a.a_2.
package com.bytedance.ttnet.a;

public abstract class a extends com.bytedance.melveren.a.a_2 {
}
