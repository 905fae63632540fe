/*
 * Marker interface that adds no members to BaseService.
 */
package pelmelix.core;

public interface ExtendedService extends BaseService {
}
