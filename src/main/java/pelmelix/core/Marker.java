/*
 * Declares no methods, so implementing it adds no behaviour.
 */
package pelmelix.core;

public interface Marker {
}
