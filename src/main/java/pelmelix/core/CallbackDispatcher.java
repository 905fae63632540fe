/*
 * Calls onEvent on each listener of a ListenerRegistry. It clones the list while locking on it and
 * then iterates the clone, so callbacks run outside the lock and can change the list without
 * disturbing the loop.
 */
package pelmelix.core;

import java.util.Iterator;
import java.util.LinkedList;

public final class CallbackDispatcher implements Runnable {
	public final ListenerRegistry registry;

	public CallbackDispatcher(ListenerRegistry listenerRegistry) {
		registry = listenerRegistry;
	}

	@Override
	public final void run() {
		LinkedList<ListenerRegistry.Listener> copy = null;
		// take a copy under the lock, notify outside of it
		synchronized (ListenerRegistry.getListeners(registry)) {
			copy = (LinkedList<ListenerRegistry.Listener>) ListenerRegistry.getListeners(registry).clone();
		}
		if (copy != null) {
			Iterator iter = copy.iterator();
			while (iter.hasNext()) {
				ListenerRegistry.Listener item = (ListenerRegistry.Listener) iter.next();
				item.onEvent();
			}
		}
	}
}
