/*
 * Resolves a volume path to a StorageInfo, and a path to a PathInfo.
 */
package pelmelix.core;

public interface PathResolver
{

	public abstract StorageInfo resolveStorage(String volumePath);

	public abstract PathInfo resolvePath(String path);
}
