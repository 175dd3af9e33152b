/*
 * Holds one Payload, fixed at construction.
 */
package wrapper;

public class PayloadHolder {
    public final Payload payload;

    public PayloadHolder(Payload payload) {
        this.payload = payload;
    }
}
