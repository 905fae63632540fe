/*
 * Persists SDK settings in a preference file chosen by package and environment, passing most
 * values through one shared CryptoHelper before writing. Ints and booleans go in directly; strings
 * use either the encrypted or the combined encoding, and JCE structs are serialized to bytes and
 * then encoded as text. Each load has to use the same encoding as its save, because the stored
 * text only makes sense to the matching decode. Host ip lists live in one combined string that
 * saveHip rebuilds in full from loadHips on every call.
 */
package pelmelix.core;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

public class AppConfigStore {

	private static final String TAG_LST = "key_lst";
	private static final String TAG_S_C = "key_s_c";
	private static final String TAG_I_R_F_L = "key_i_r_f_l";
	private static final String TAG_GD = "key_gd";
	private static final String TAG_VD = "key_vd";
	/**
	 * gui info
	 */
	private static final String TAG_G_I = "key_g_i";

	/**
	 * version info.
	 */
	private static final String TAG_V_I = "key_v_i";

	/**
	 * host ip entries.
	 */
	private static final String TAG_H_I_S = "key_hips";

	private static final String TAG_D_M_D = "key_d_m_d";

	/**
	 * Prefix for ConfigEntry keys; the entry id is appended, so id 5 is stored under this tag
	 * followed by "5".
	 */
	private static final String TAG_YEKTERCES = "key_yekterces";

	private static final String TAG_GD_CK_TM = "key_gd_ck_tm";

	private SdkConfig2 config;
	private PreferenceStore prefs;
	private String packageName;
	private CryptoHelper crypto;
	private int environment;
	private Context context;

	public AppConfigStore(String pkgName, SdkConfig2 config, int environment) {
		context = AppContextHolder.getContext();
		this.packageName = pkgName == null ? context.getPackageName() : pkgName;
		this.config = config;
		this.environment = environment;

		// The file name is "sk_" plus the package plus the suffix, e.g. com.example.app with
		// environment 3 gives sk_com.example.app_svr3, so each environment keeps separate
		// settings.
		prefs = new PrefsStoreImpl(context, "sk_" + this.packageName
				+ getEnvSuffix());

		crypto = new CryptoHelper();
	}

	private void saveEncryptedProp(String key, String value) {
		String enc = crypto.encodeEncrypted(context, value);

		// When encoding fails, any earlier stored value stays in place rather than being cleared.
		if (enc == null) {
			return;
		}

		prefs.putString(key, enc);
	}

	private String loadEncryptedProp(String key) {
		// A missing key reads as an empty string and goes to the decoder unchanged.
		String enc = prefs.getString(key, "");
		return crypto.decodeEncrypted(context, enc);
	}

	private void saveCombinedProp(String key, String value) {
		String enc = crypto.encodeCombined(context, value);

		if (enc == null) {
			return;
		}

		prefs.putString(key, enc);
	}

	private String loadCombinedProp(String key) {
		String enc = prefs.getString(key, "");
		return crypto.decodeCombined(context, enc);
	}

	public long getGdCheckTime() {
		String str = loadCombinedProp(TAG_GD_CK_TM);
		try {
			// Any parse failure, including a missing or undecodable value, makes this return 0.
			return Long.parseLong(str);
		} catch (Exception e) {
		}
		return 0;
	}

	public void saveGdCheckTime(long time) {
		saveCombinedProp(TAG_GD_CK_TM, Long.toString(time));
	}

	public void saveLst(int lst) {
		prefs.putInt(TAG_LST, lst);
	}

	public String getGd() {
		return loadEncryptedProp(TAG_GD);
	}

	public void saveGd(String gd) {
		saveEncryptedProp(TAG_GD, gd);
	}

	public String getVd() {
		return loadEncryptedProp(TAG_VD);
	}

	public void saveVd(String vd) {
		saveEncryptedProp(TAG_VD, vd);
	}

	public SessionInfo2 loadSc() {
		String str = prefs.getString(TAG_S_C, "");
		byte[] temp = crypto.decodeBytes(context, str);
		// Returns null unless the stored text decodes to a non-empty byte array, which is then
		// decoded into a fresh SessionInfo2.
		if (temp != null && temp.length > 0) {
			return (SessionInfo2) JceSerializer.decode(temp, new SessionInfo2(), false);
		}
		return null;
	}

	public void saveSc(SessionInfo2 sc) {
		if (sc == null) {
			return;
		}

		// Null input, a null serialization or a null encoding each leave the stored value
		// untouched, here and in saveVi and saveGi.
		byte[] temp = JceSerializer.encode(sc);
		if (temp != null) {
			String str = crypto.encodeBytes(context, temp);
			if (str != null) {
				prefs.putString(TAG_S_C, str);
			}
		}
	}

	public VersionInfo loadVi() {
		String str = prefs.getString(TAG_V_I, "");
		byte[] temp = crypto.decodeBytes(context, str);
		if (temp != null && temp.length > 0) {
			return (VersionInfo) JceSerializer.decode(temp, new VersionInfo(), false);
		}
		return null;
	}

	public void saveVi(VersionInfo vi) {
		if (vi == null) {
			return;
		}

		byte[] temp = JceSerializer.encode(vi);
		if (temp != null) {
			String str = crypto.encodeBytes(context, temp);
			if (str != null) {
				prefs.putString(TAG_V_I, str);
			}
		}
	}

	public GuiInfo loadGi() {
		String str = prefs.getString(TAG_G_I, "");
		byte[] temp = crypto.decodeBytes(context, str);
		GuiInfo res = null;
		if (temp != null && temp.length > 0) {
			res = (GuiInfo) JceSerializer.decode(temp, new GuiInfo(), false);
		}
		// Logs on every call whether the GUI info loaded.
		Logger2.warn("GUI", "GUI " + ((res != null) ? "done" : "null"));
		return res;
	}

	public void saveGi(GuiInfo gi) {
		if (gi == null) {
			return;
		}

		byte[] temp = JceSerializer.encode(gi);
		if (temp != null) {
			String str = crypto.encodeBytes(context, temp);
			if (str != null) {
				prefs.putString(TAG_G_I, str);
			}
		}
	}

	/**
	 * n is returned when no flag has been saved yet.
	 */
	public int getRetryFlag(int n) {
		return prefs.getInt(TAG_I_R_F_L, n);
	}

	public void saveRetryFlag(int flag) {
		prefs.putInt(TAG_I_R_F_L, flag);
	}

	public boolean getDmdFlag(String key) {
		// Each key has its own flag, stored under TAG_D_M_D followed by the key; unseen keys read
		// false.
		return prefs.getBoolean(TAG_D_M_D + key, false);
	}

	public void saveDmd(String key, boolean flag) {
		prefs.putBoolean(TAG_D_M_D + key, flag);
	}

	public ConfigEntry getEntry(int key) {
		String ini = prefs.getString(TAG_YEKTERCES + key, "");
		String dec = crypto.decodeCombined(context, ini);
		if (!TextUtils.isEmpty(dec)) {
			// Splits at the first "|", so the key cannot hold "|" but the value can; both sides
			// must be non-empty, e.g. "a|b" gives key a and value b, while "a|" or "|b" gives
			// null.
			int index = dec.indexOf("|");
			if (index > 0 && index < (dec.length() - 1)) {
				ConfigEntry entry = new ConfigEntry();
				entry.id = key;
				entry.key = dec.substring(0, index);
				entry.value = dec.substring(index + 1);
				return entry;
			}
		}
		return null;
	}

	public void saveEntry(ConfigEntry entry) {
		String k = TAG_YEKTERCES + entry.id;
		// An empty key deletes the entry instead of storing it; a null value is written as the
		// text "null" by string concatenation.
		if (TextUtils.isEmpty(entry.key)) {
			prefs.remove(k);
		} else {
			String content = entry.key + "|" + entry.value;
			String enc = crypto.encodeCombined(context, content);
			if (enc == null) {
				return;
			}
			prefs.putString(k, enc);
		}
	}

	public void removeEntry(int key) {
		String k = TAG_YEKTERCES + key;
		prefs.remove(k);
	}

	public void store(Marker marker) {
		// Hands the marker to the shared CryptoHelper.
		crypto.setMarker(marker);
	}

	private String getEnvSuffix() {
		String suffix = "";

		// Environment 1 maps to "_test", 0 to no suffix, and any other value n to "_svr" followed
		// by n.
		if (environment == 1)
			suffix = "_test";
		else if (environment == 0)
			suffix = "";
		else
			suffix = "_svr" + environment;

		return suffix;
	}

	public HostEntry getHip(String host) {
		Map<String, HostEntry> hips = loadHips();
		// Loads and parses the whole stored list on every call; an unknown host gives null.
		HostEntry entry = hips.get(host);
		return entry;
	}

	/**
	 * Stores the ip list of a domain; a non-positive expire time or a null
	 * list removes the domain.
	 */
	public void saveHip(String domain, long expire, List<String> hips) {
		if (domain == null) {
			return;
		}

		boolean isDel = expire <= 0 || hips == null;

		Map<String, HostEntry> hm = loadHips();
		Map<String, HostEntry> dsts = new LinkedHashMap<String, HostEntry>();

		Iterator<Entry<String, HostEntry>> iterator = null;
		String k;
		HostEntry he;

		for (iterator = hm.entrySet().iterator(); iterator.hasNext();) {
			Entry<String, HostEntry> me = iterator.next();
			k = me.getKey();
			he = me.getValue();
			// Carries over only complete entries that pass isValid, so invalid ones disappear in
			// this rewrite.
			if (k == null || he == null || !he.isValid()) {
				continue;
			}
			dsts.put(k, he);
		}

		if (isDel) {
			dsts.remove(domain);
		} else {
			HostEntry nhe = new HostEntry(expire, hips, false);
			// If the new entry fails isValid, it is not added and any old entry for the domain
			// stays.
			if (nhe.isValid()) {
				dsts.put(domain, nhe);
			}
		}

		// 最多保存 10 个域名
		if (dsts.size() > 10) {
			// Evicts the first key in insertion order, which is the first item read from storage;
			// saving an existing domain again keeps its old position.
			List<String> keys = new ArrayList<String>(dsts.keySet());
			dsts.remove(keys.get(0));
		}

		StringBuilder sb = new StringBuilder();

		int gidx = 0, ids = 0;
		long ts = 0;
		for (iterator = dsts.entrySet().iterator(); iterator.hasNext();) {
			Entry<String, HostEntry> me = iterator.next();
			k = me.getKey();
			he = me.getValue();
			if (k == null || he == null) {
				continue;
			}
			ts = he.expireTime;
			// Entries whose expire time has passed are not written, so they are gone on the next
			// load.
			if (ts <= System.currentTimeMillis()) {
				continue;
			}
			ids = 0;
			StringBuilder ipSb = new StringBuilder();
			for (Iterator<String> ipIt = he.ips.iterator(); ipIt.hasNext();) {
				String ip = ipIt.next();
				if (ids > 0) {
					ipSb.append("#");
				}
				ipSb.append(ip);
				ids++;
			}

			String item = k + "," + ts + "," + ipSb.toString();
			if (gidx > 0) {
				sb.append("|");
			}

			sb.append(item);

			gidx++;
		}

		// The rebuilt list replaces the previous value in a single write.
		saveCombinedProp(TAG_H_I_S, sb.toString());
	}

	/**
	 * key ->content<br/>
	 * format:
	 * 
	 * <pre>
	 * host-a.example,1234343,203.0.113.3|host-b.example,55555,203.0.113.2#203.0.113.4|
	 * 	"|" is the divider. item separate by "," 
	 * </pre>
	 */
	private LinkedHashMap<String, HostEntry> loadHips() {
		LinkedHashMap<String, HostEntry> hips = new LinkedHashMap<String, HostEntry>();
		String dec = prefs.getString(TAG_H_I_S, "");
		dec = crypto.decodeCombined(context, dec);

		if (TextUtils.isEmpty(dec)) {
			return hips;
		}

		// The "|" is escaped because split takes a regular expression.
		String[] items = dec.split("\\|");
		if (items == null || items.length == 0) {
			return hips;
		}

		String item, key;
		String[] ienty, ips;
		long ts = 0;
		for (int i = 0; i < items.length; i++) {
			item = items[i];
			if (TextUtils.isEmpty(item)) {
				continue;
			}

			ienty = item.split(",");
			if (ienty == null || ienty.length <= 0) {
				continue;
			}

			// An item with fewer than three fields, or a non-numeric expire, throws inside the try
			// and is skipped.
			try {
				key = ienty[0];
				ts = Long.parseLong(ienty[1]);
				ips = ienty[2].split("#");
				if (ips != null) {
					HostEntry entry = new HostEntry(ts, HostEntry.normalizeList(
							Arrays.asList(ips), false), false);
					// A repeated domain keeps the value from its later item.
					hips.put(key, entry);
				}
			} catch (Exception ie) {
				continue;
			}

		}

		return hips;
	}
}
