/*
 * Saves one action value for a model id under the key from ActionStore.keyOf, as a Runnable task.
 * The mode picks the write: 0 appends an encoded one-record list to the stored text, 1 overwrites
 * the stored text with such a list, and any other value stores the plain number through a PathInfo
 * target.
 */
package pelmelix.core;

import java.util.ArrayList;

public final class ActionSaveTask implements Runnable {
	public final int modelId;
	public final int actionValue;
	public final Object target;
	/**
	 * Chooses the branch in run; the PathInfo constructor fixes it at 2, which falls through to
	 * the default branch.
	 */
	public final int mode;

	// prefsStore
	public ActionSaveTask(PathInfo prefsStore, int modelId, int actionValue) {
		mode = 2;
		this.modelId = modelId;
		this.actionValue = actionValue;
		target = prefsStore;
	}

	// action store with mode selection
	public ActionSaveTask(ActionStore actionStore, int modelId, int actionValue, int mode) {
		this.mode = mode;
		target = actionStore;
		this.modelId = modelId;
		this.actionValue = actionValue;
	}

	@Override
	public final void run() {
		switch (mode) {
		case 0: {
			// mode 0: limit previous data to 8KB per modelId key
			int mid = this.modelId;
			TmsLog.debug("ccrService", (new StringBuilder()).append("doSaveActionData() modelId:").append(mid)
					.toString());
			String key = ActionStore.keyOf(mid);
			long fcTime = System.currentTimeMillis();
			ActionStore store = (ActionStore) target;
			String prevData = store.getPrefs().getString(key, null);
			// Appends only while the stored text is at most 8192 chars; at 8193 or more the new
			// record is dropped and the stored text stays as it is. A null result from encode also
			// writes nothing.
			if (prevData == null || prevData.length() <= 8192) {
				// append new action record to existing data
				ArrayList<ActionRecord> list = new ArrayList<ActionRecord>();
				ActionRecord record = new ActionRecord();
				record.modelId = mid;
				record.timestamp = fcTime;
				record.type = 1;
				record.value = actionValue;
				list.add(record);
				String jsonString = ActionStore.encode(list);
				if (jsonString != null) {
					StringBuilder sb = new StringBuilder();
					// The stored value becomes the previous text followed directly by the new
					// encoding, with no separator between them.
					if (prevData != null) sb.append(prevData);
					sb.append(jsonString);
					store.getPrefs().putString(key, sb.toString());
				}
			}
			break;
		}
		case 1: {
			// mode 1: replace previous action data with new record
			int mid = this.modelId;
			TmsLog.debug("ccrService", (new StringBuilder()).append("doSaveActionData() modelId:").append(mid)
					.toString());
			String key = ActionStore.keyOf(mid);
			long fcTime = System.currentTimeMillis();
			ArrayList<ActionRecord> list = new ArrayList<ActionRecord>();
			ActionRecord record = new ActionRecord();
			record.modelId = mid;
			record.timestamp = fcTime;
			record.type = 1;
			record.value = actionValue;
			list.add(record);
			String jsonString = ActionStore.encode(list);
			if (jsonString != null) {
				ActionStore store = (ActionStore) target;
				store.getPrefs().putString(key, jsonString);
			}
			break;
		}
		default: {
			// simple mode: store action value as string
			String key = ActionStore.keyOf(this.modelId);
			// Stores the decimal form, e.g. 42 becomes "42", and reads target as a PathInfo.
			String value = String.valueOf(actionValue);
			((PathInfo) target).putString(key, value);
			break;
		}
		}
	}
}
