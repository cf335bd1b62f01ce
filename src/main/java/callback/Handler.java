/*
 * Callback with no arguments and no result, invoked only for its effect.
 */
package callback;

/**
 * Single abstract method, so a lambda or method reference can implement it.
 */
public interface Handler {
    void handle();
}
