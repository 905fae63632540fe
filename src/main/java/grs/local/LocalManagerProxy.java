/*
 * Keeps one route-config holder per package name and GrsBaseInfo unique code in a process-wide
 * table, and answers service-address lookups from route JSON files in assets. Every lookup queries
 * the current RouteConfig under one global lock. If the lookup misses and the config is flagged
 * for reload (clearServices sets that flag), loadLocalConfig rebuilds the config from assets,
 * mapCountryRoutes records the country group of each request country, the proxy re-registers
 * itself, and the query runs once more. mapCountryRoutes consumes the loaded country groups, so it
 * has to run after loading.
 */
package grs.local;

import android.content.Context;
import android.text.TextUtils;

import app.callbacks.DispatchCallback;

import ipc.migrate.StringUtils2;

import com.huawei.hms.framework.common.AssetsUtil;
import com.huawei.hms.framework.common.Logger;
import com.huawei.hms.framework.common.StringUtils;
import com.huawei.hms.framework.network.grs.GrsApp;
import com.huawei.hms.framework.network.grs.GrsBaseInfo;

import app.cache.model.NamedSet;

import app.update.db.AppRestoreCallback;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Pattern;

import app.context.AppContextHolder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// GRS 本地路由配置管理器 - 持有属于一个APP的路由配置
public final class LocalManagerProxy {
    // 进程级别的代理表，键为包名加 GrsBaseInfo 的唯一码
    public static final ConcurrentHashMap proxies;

    /**
     * A single static monitor shared by all proxies, so clearing, lookups and reloads in any
     * instance are serialized against each other.
     */
    public static final Object lock;

    /**
     * Replaced wholesale by loadLocalConfig, and read by lookups only while holding lock.
     */
    public RouteConfig config;

    static {
        proxies = new ConcurrentHashMap(16);
        lock = new Object();
    }

    public static LocalManagerProxy findProxy(String pkgname, GrsBaseInfo grsInfo) {
        // The key is the package name followed directly by uniqueCode(), the same form getAddress
        // and getAddresses use when they put. The method returns null if nothing is registered
        // under it.
        return (LocalManagerProxy) proxies.get(StringUtils2.newBuilder(pkgname).append(grsInfo.uniqueCode()).toString());
    }

    // 清空某个APP已缓存的服务，并标记需要重新加载配置
    public static void clearServices(Context ctx, GrsBaseInfo grsInfo) {
        LocalManagerProxy proxy = findProxy(ctx.getPackageName(), grsInfo);
        if (proxy != null) {
            Logger.i("LocalManagerProxy", "appGrs is not null and clear services.");
            synchronized (lock) {
                RouteConfig config = proxy.config;
                DispatchCallback callback = config.callback;
                // needsReload is set only when a DispatchCallback exists. Without one, nothing is
                // cleared and later misses will not trigger a reload.
                if (callback != null) {
                    ConcurrentHashMap services = (ConcurrentHashMap) callback.services;
                    if (services != null) {
                        services.clear();
                    }
                    config.needsReload = true;
                }
            }
        }
    }

    // 按路由方式查找指定服务的地址，未找到且需要时重新加载本地配置后再查一次
    public final String getAddress(Context context, AppRestoreCallback cache, GrsBaseInfo grsinfo, String countryName, String address) {
        String s;
        synchronized (lock) {
            RouteConfig t = this.config;
            Map addr = t.queryRoutes(context, cache, grsinfo, countryName, true);
            if (addr == null) {
                Logger.w("AbstractLocalManager", "addresses not found by routeby in local config{%s}", countryName);
                s = null;
            } else {
                s = (String) addr.get(address);
            }
            // A retry happens only when the address is null or empty and the config is flagged for
            // reload. Otherwise the miss is returned as is and assets are not read.
            if (!TextUtils.isEmpty(s) || !t.needsReload) {
                return s;
            }
            // The order matters: loading replaces this.config, mapping needs that new config's
            // country groups, and only then is the proxy registered again.
            loadLocalConfig(context);
            mapCountryRoutes(grsinfo);
            proxies.put(context.getPackageName() + grsinfo.uniqueCode(), this);
            // The retry reads this.config, which is the freshly loaded config, not t, which still
            // refers to the old one.
            addr = this.config.queryRoutes(context, cache, grsinfo, countryName, true);
            if (addr == null) {
                Logger.w("AbstractLocalManager", "addresses not found by routeby in local config{%s}", countryName);
                s = null;
            } else {
                s = (String) addr.get(address);
            }
            return s;
        }
    }

    // 获取指定区域/国家的服务路由列表
    public final Map getAddresses(Context context, AppRestoreCallback cache, GrsBaseInfo grsinfo, String countryName, boolean useCache) {
        Map routes;
        synchronized (lock) {
            RouteConfig t = this.config;
            routes = t.queryRoutes(context, cache, grsinfo, countryName, useCache);
            // Unlike getAddress, an empty map also counts as a miss here.
            if (routes != null && !routes.isEmpty() || !t.needsReload) {
                return routes;
            }
            loadLocalConfig(context);
            mapCountryRoutes(grsinfo);
            proxies.put(context.getPackageName() + grsinfo.uniqueCode(), this);
            // There is no further retry, so the reloaded config's result is returned even if it is
            // null or empty.
            routes = this.config.queryRoutes(context, cache, grsinfo, countryName, useCache);
        }
        return routes;
    }

    // 从 assets 加载应用或 SDK 的路由配置，以及附加的 SDK 配置文件
    public final void loadLocalConfig(Context context) {
        String str;
        GrsApp app = GrsApp.getInstance();
        String assetsPath = app.getBrand("");
        String[] list = AssetsUtil.list(context, assetsPath);
        List<String> fileNameList = list == null ? new ArrayList<>() : Arrays.asList(list);
        String appName = GrsApp.getInstance().getAppConfigName();
        Logger.i("LocalManagerProxy", "appConfigName is" + appName);
        // A placeholder config with loaded false keeps this.config non-null when no route file
        // exists at all.
        RouteConfig config = new RouteConfig(1);
        config.groupsEnabled = true;
        config.loaded = false; // 兜底配置，代表无有效数据
        this.config = config;
        String result = "grs_app_global_route_config.json";
        // The app config is tried when the default app file is in assets or an app config name is
        // set. For example, a configured name is loaded even if the default file is absent.
        if (fileNameList.contains(result) || !TextUtils.isEmpty(appName)) {
            config = new RouteConfig(1);
            config.groupsEnabled = true;
            // 未指定应用配置名时使用默认的应用配置文件
            if (TextUtils.isEmpty(appName)) {
                appName = result;
            }
            // Only a loadFile return of 0 marks the config as loaded.
            if (config.loadFile(context, appName) == 0) config.loaded = true;
            this.config = config;
        }
        // The SDK global file is a fallback used only when the app config did not load. It
        // replaces this.config even if its own load fails.
        if (!this.config.loaded && fileNameList.contains(result = "grs_sdk_global_route_config.json")) {
            config = new RouteConfig(0);
            config.groupsEnabled = true;
            if (config.loadFile(context, result) == 0) config.loaded = true;
            this.config = config;
        }
        // The extra SDK files below are merged into whichever config ended up current.
        config = this.config;
        if (fileNameList.size() > 0) {
            for (String fileName : fileNameList) {
                // For example, grs_sdk_global_route_config_abc.json matches, while a name with
                // digits after the underscore or the plain global file does not.
                if (Pattern.matches("^grs_sdk_global_route_config_[a-zA-Z]+\\.json$", fileName)) {
                    str = AppContextHolder.readAsset(context, GrsApp.getInstance().getBrand("/") + fileName);
                    if (!TextUtils.isEmpty(str)) {
                        int contentType;
                        if (config.groupsEnabled) {
                            ArrayList<NamedSet> t = config.countryGroups;
                            // Country groups are taken from an extra file only while the config
                            // has none. Once a file supplies groups, later files go straight to
                            // parseContent.
                            if (t == null || t.isEmpty()) {
                                config.countryGroups = new ArrayList(16);
                                // contentType starts at -1, so if the file has no group key, has a
                                // null group array, or fails to parse, parseContent is skipped and
                                // the file is logged as a failure.
                                contentType = -1;
                                try {
                                    JSONObject jsonObject = new JSONObject(str);
                                    JSONArray jsonArray = null;
                                    // The key "countryOrAreaGroups" takes precedence over
                                    // "countryGroups" when both are present.
                                    if (jsonObject.has("countryOrAreaGroups")) {
                                        jsonArray = jsonObject.getJSONArray("countryOrAreaGroups");
                                    } else if (jsonObject.has("countryGroups")) {
                                        jsonArray = jsonObject.getJSONArray("countryGroups");
                                    } else {
                                        Logger.e("AbstractLocalManager", "maybe local config json is wrong because the default countryOrAreaGroups isn't config.");
                                    }
                                    if (jsonArray != null) {
                                        config.countryGroups.addAll(RouteConfig.parseCountryGroups(jsonArray));
                                        contentType = 0;
                                    }
                                } catch (JSONException e) {
                                    Logger.w("AbstractLocalManager", "parse countrygroup failed maybe json style is wrong. %s", StringUtils.anonymizeMessage(e.getMessage()));
                                }
                                if (contentType == 0) {
                                    contentType = config.parseContent(str);
                                }
                            } else {
                                contentType = config.parseContent(str);
                            }
                        } else {
                            contentType = config.parseContent(str);
                        }
                        // A file counts as loaded only when parseContent returns 0. Empty content,
                        // failed group parsing and nonzero results all fall through to the failure
                        // log.
                        if (contentType == 0) {
                            Logger.i("AbstractLocalManager", "load SDK_CONFIG_FILE: %s, sucess.", fileName);
                            continue;
                        }
                    }
                    Logger.i("AbstractLocalManager", "load SDK_CONFIG_FILE: %s, failure.", fileName);
                }
            }
        }
    }

    // 将请求中的国家/地区映射到其所属的国家组
    public final void mapCountryRoutes(GrsBaseInfo grsBaseInfo) {
        RouteConfig config = this.config;
        // The no-route entry is written on every call, even when there are no groups.
        ConcurrentHashMap<String, String> countryRoutes = config.countryRoutes;
        countryRoutes.put("no_route_country", "no-country");
        ArrayList countries = config.countryGroups;
        if (countries != null && !countries.isEmpty()) {
            Iterator it = config.countryGroups.iterator();
            while (it.hasNext()) {
                NamedSet namedSet = (NamedSet) it.next();
                // The issue, registration and service countries are each checked against every
                // group. If a country appears in several groups, the last matching group
                // overwrites the earlier ones.
                if (namedSet.items.contains(grsBaseInfo.getIssueCountry())) {
                    countryRoutes.put(grsBaseInfo.getIssueCountry(), namedSet.name);
                }
                if (namedSet.items.contains(grsBaseInfo.getRegCountry())) {
                    countryRoutes.put(grsBaseInfo.getRegCountry(), namedSet.name);
                }
                if (namedSet.items.contains(grsBaseInfo.getSerCountry())) {
                    countryRoutes.put(grsBaseInfo.getSerCountry(), namedSet.name);
                }
            }
            // The groups are dropped after mapping. Later calls on the same config add only the
            // no-route entry until loadLocalConfig builds a new config.
            config.countryGroups = null;
        }
    }
}
