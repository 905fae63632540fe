/*
 * Keeps a process-wide registry of AppContext instances, keyed by package and instance name joined
 * with a dash. A Builder collects settings and then creates a registered instance or returns the
 * existing one. builder stores a non-null context in AppContext or falls back to the stored one.
 * build sets Logger2's debug mode, requires both names and, under a class lock, returns any
 * instance already registered for the pair before constructing and registering a new one. Registry
 * reads and writes go through a separate lock object.
 */
package pelmelix.core;

import android.content.Context;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public abstract class SharkFactory {
	/**
	 * Guards every access to sInstances, since a HashMap is not thread-safe on its own.
	 */
	private static final Object LOCK;
	private static Map sInstances;

	static {
		sInstances = new HashMap();
		LOCK = new Object();
	}

	public static void register(String sharkPkg, String instanceName, AppContext shark) {
		put(sharkPkg, instanceName, shark);
	}

	public static Builder builder(Context context) {
		// A null context falls back to the one stored earlier, so the first call must supply one;
		// a non-null context replaces the stored one.
		if (context == null) {
			context = AppContext.getContext();
			if (context == null) {
				throw new RuntimeException("SharkFactory.builder(): context must not be null!");
			}
		} else {
			AppContext.setContext(context);
		}
		
		return new Builder(context);
		
	}

	public static AppContext getShark(String sharkPkg, String instanceName) {
		// Null or empty names are rejected before the key is built.
		if (TextUtils.isEmpty(sharkPkg) || TextUtils.isEmpty(instanceName)) {
			throw new IllegalArgumentException("getShark: neither sharkPkg nor instanceName can be null!");
		}
		
		// The key is both names joined by a dash; for example, package "a" and name "b" give
		// "a-b".
		String key = ipc.migrate.StringUtils2.concat(sharkPkg, "-", instanceName);
		synchronized (LOCK) {
			return (AppContext) sInstances.get(key);
		}
	}

	private static void put(String sharkPkg, String instanceName, AppContext shark) {
		String key = ipc.migrate.StringUtils2.concat(sharkPkg, "-", instanceName);
		synchronized (LOCK) {
			sInstances.put(key, shark);
		}
	}

	public static class Builder {
		public String sharkPkg;
		public String instanceName;
		public Context context;
		public boolean debug = false;
		public boolean flagG = false;
		public SharkOptions options = new SharkOptions();
		public int level = 0;
		public boolean flagJ = true;
		public boolean flagK = true;
		public boolean verbose = false;
		public boolean flagM = false;
		/**
		 * Defaults are 10485760 and 2097152 bytes, that is 10 MiB and 2 MiB.
		 */
		public int maxFileSize = 10485760;
		public int maxCacheSize = 2097152;
		public int pollInterval = 270;
		public int maxRecords = 300;
		public int retryCount = 5;
		public int threadCount = 5;
		public long timeoutMillis = 3000;
		public Loader loader;
		public LogConfig logConfig;
		public ErrorHandler errorHandler;
		public String tag = "";
		public boolean flagV = true;
		public boolean flagX = true;
		public long idleMillis = 300;
		public int mode = 0;
		public boolean traceEnabled = true;
		public boolean crashEnabled = true;
		public boolean reportEnabled = false;

		public Builder setCacheCallback(CacheCallback callback) {
			return this;
		}

		public Builder setTraceEnabled(boolean use) {
			traceEnabled = use;
			return this;
		}

		public Builder setVerbose(boolean use) {
			verbose = use;
			return this;
		}

		private Builder(Context context) {
			this.context = context;
		}

		public Builder setEventCallback(EventCallback callback) {
			return this;
		}

		public Builder setMaxRecords(int max) {
			// Zero or negative values are ignored, so the default of 300 is kept.
			if (max > 0) {
				maxRecords = max;
			}
			return this;
		}

		public Builder setLevel(int level) {
			this.level = level;
			return this;
		}

		public Builder setMode(int mode) {
			this.mode = mode;
			return this;
		}

		/**
		 * Sets sharkPkg, the first half of the registry key, not the tag field.
		 */
		public Builder setTag(String tag) {
			sharkPkg = tag;
			return this;
		}

		public Builder setCrashEnabled(boolean use) {
			crashEnabled = use;
			return this;
		}

		public AppContext build() {
			// Runs before validation, so even a build that then throws has already switched the
			// global logger mode.
			Logger2.setDebugMode(debug);
			
			if (TextUtils.isEmpty(sharkPkg) || TextUtils.isEmpty(instanceName)) {
				throw new IllegalArgumentException("SharkFactory.buid(): neither sharkPkg nor instanceName can be null!");
			}
			
			// The class lock makes the check and the registration one atomic step, so concurrent
			// builds with the same names get one instance; a later builder's settings are then not
			// applied.
			synchronized (SharkFactory.class) {
				AppContext shark = getShark(sharkPkg, instanceName);
				if (shark != null)
					return shark;
				AppContext sc = new AppContext(this);
				register(sharkPkg, instanceName, sc);
				return sc;
			}
		}

		public Builder setErrorHandler(ErrorHandler handler) {
			errorHandler = handler;
			return this;
		}

		/**
		 * Sets the second half of the registry key.
		 */
		public Builder setInstanceName(String name) {
			instanceName = name;
			return this;
		}

		public Builder setLoader(Loader loader) {
			this.loader = loader;
			return this;
		}

		public Builder setLogConfig(LogConfig config) {
			logConfig = config;
			return this;
		}

		public Builder setFlagJ(boolean flagJ) {
			this.flagJ = flagJ;
			return this;
		}

		public Builder setDebug(boolean debug) {
			this.debug = debug;
			return this;
		}

		public Builder setFlagV(boolean flag) {
			flagV = flag;
			return this;
		}

		public Builder setFlagK(boolean flag) {
			flagK = flag;
			return this;
		}
	}
}
