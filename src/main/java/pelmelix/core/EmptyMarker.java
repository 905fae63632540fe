/*
 * Declares no members, so implementing it only adds this type.
 */
package pelmelix.core;

public interface EmptyMarker {
}
