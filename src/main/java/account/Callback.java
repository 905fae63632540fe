/*
 * Declares a callback with a single no-argument, no-result execute method.
 */
package account;

public interface Callback {
    void execute();
}
