// Stands in for the absent vendor performance-boost SDK (vboost): a request for one capability.
package android.ss.com.vboost;

public class BoostRequest {
    public int capability;
}
