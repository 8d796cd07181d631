// Stands in for the absent vendor performance-boost SDK (vboost): the capabilities a request names.
package android.ss.com.vboost;

public enum CapabilityType {
    THUMB_FETCH(0);

    public final int index;

    CapabilityType(int index) {
        this.index = index;
    }
}
