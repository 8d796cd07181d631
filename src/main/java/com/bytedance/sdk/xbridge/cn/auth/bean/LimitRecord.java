/*
 * Immutable pair of a spend timestamp and a count with value equality, so two records with the
 * same fields compare equal and hash alike.
 */
package com.bytedance.sdk.xbridge.cn.auth.bean;

@kotlin.Metadata
public final class LimitRecord {
    private final long spendTimestamp;
    private final int count;

    public LimitRecord(long spendTimestamp, int count) {
        this.spendTimestamp = spendTimestamp;
        this.count = count;
    }

    public final long getSpendTimestamp() {
        return spendTimestamp;
    }

    public final int getCount() {
        return count;
    }

    public String toString() {
        return "LimitRecord(spendTimestamp=" + this.spendTimestamp + ", count=" + this.count + ')';
    }

    public int hashCode() {
        // Long.hashCode folds the high 32 bits into the low 32 bits; for example, timestamp 5 and
        // count 2 give 5*31+2 = 157.
        return (Long.hashCode(this.spendTimestamp) * 31) + Integer.hashCode(this.count);
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LimitRecord)) {
            return false;
        }
        LimitRecord limitRecord = (LimitRecord) obj;
        if (this.spendTimestamp == limitRecord.spendTimestamp && this.count == limitRecord.count) {
            return true;
        }
        return false;
    }
}
