package wrapper;

// What a Provider hands out for PayloadHolder to carry; it needs no members of its own.
public interface Payload {
}
