/*
 * On each update notification, flags every entry in the tracker's cache as invalidated while
 * holding the cache object's lock. Entries stay in the map and are only marked.
 */
package pelmelix.core;

import java.util.Iterator;
import java.util.Map;

public final class CacheStateListener implements ThreadPool.UpdateListener {
	public final RequestStatsTracker owner;

	public CacheStateListener(RequestStatsTracker tracker) {
		this.owner = tracker;
	}

	@Override
	public final void onUpdate() {
		synchronized (RequestStatsTracker.getCache(this.owner)) {
			if (RequestStatsTracker.getCache(this.owner).size() > 0) {
				Iterator it = RequestStatsTracker.getCache(this.owner).getEntries().entrySet().iterator();
				while (it.hasNext()) {
					CacheEntry entry = (CacheEntry)((Map.Entry)it.next()).getValue();
					entry.invalidated = true;
				}

				return;
			}
		}
	}
}
