/*
 * Answers the app's store requests from a data set read once at construction (store.json, plus the
 * APKs under apks/), keeping all later changes in memory only. answer() routes each message code
 * to a handler under the object's lock, and each handler returns an envelope of errorCode,
 * errorMessage and data. Sign-in follows a fixed order: sendCaptcha stores a six-digit code per
 * phone, and login consumes that code and maps a new token to the phone. Wish-list calls, logout
 * and unregister then look up that token from tInfo.acToken. page() builds the HTML pages the app
 * opens, and each APK's certificate hash and size are read once and then cached.
 */
package appstore.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * The answers of the app-store stand-in (see StoreServer), one per message code of
 * network/MessageCode.java, in the shape of the app's response beans, computed from the request
 * and from the data set (store.json, icons/, apks/). Error codes the app knows: 1101 not signed in.
 */
final class StoreCalls {
    static final int NOT_SIGNED_IN = 1101;

    private final File dataDir;
    private final String base;
    private final JsonObject store;
    private final Map<String, JsonObject> apps = new LinkedHashMap<>();
    private final List<JsonObject> webApps = new ArrayList<>();
    private final Map<String, String> apkSha256 = new HashMap<>();
    private final Map<String, Long> apkSize = new HashMap<>();
    private final SecureRandom random = new SecureRandom();

    // state changed by the calls
    private final Map<Integer, List<JsonObject>> received = new HashMap<>();
    private final Map<String, String> captchas = new HashMap<>();
    private final Map<String, String> tokens = new HashMap<>();
    private final Map<String, List<JsonObject>> wishes = new HashMap<>();
    private final Set<String> knownRiskHashes = new HashSet<>();
    private int nextWishId = 100;

    StoreCalls(File dataDir, String base) throws IOException {
        this.dataDir = dataDir;
        this.base = base;
        store = JsonParser.parseString(Files.readString(new File(dataDir, "store.json").toPath())).getAsJsonObject();
        for (JsonElement e : store.getAsJsonArray("apps")) {
            JsonObject app = e.getAsJsonObject();
            apps.put(str(app, "pName"), app);
        }
        for (JsonElement e : store.getAsJsonArray("riskAppHashes")) knownRiskHashes.add(e.getAsString());
        for (JsonElement e : store.getAsJsonArray("webApps")) webApps.add(e.getAsJsonObject());
    }

    String base() {
        return base;
    }

    synchronized JsonObject answer(int mcd, JsonObject head, JsonObject body) {
        switch (mcd) {
            case 101007: return searchPre(body);
            case 101008: return hotAppInfoList(body);
            case 101013: return appDetail(body);
            case 101052:
            case 101064: return categoryMore(body);
            case 101121: return permissionDetail(body);
            case 101122: return needReport(body);
            case 101123: return virusAppInfo(body);
            case 101124: return deeplinkCheck(body);
            case 101134: return updates(body);
            case 101139: return config(body);
            case 101144:
            case 101146:
            case 102001: return stored(mcd, body);
            case 101145: return obsClientInfo(body);
            case 101148: return agdExtSearch(body);
            case 101149: return search(body);
            case 101150: return restoreList(body);
            case 101151: return canRestore(body);
            case 101154: return blockList(body);
            case 101155: return hotList(body);
            case 101161: return categoryLeft(body);
            case 101162:
            case 101163: return categoryRight(body);
            case 101171:
            case 101172: return homeHotList(mcd, body);
            case 103001: return selfUpdate(body);
            case 104010: return addWish(body);
            case 104011: return wishList(body);
            case 104012: return deleteWishes(body);
            case 104101: return sendCaptcha(body);
            case 104102: return login(body);
            case 104104: return logout(body);
            case 104105: return unregister(body);
            case 104106: return agreement(body);
            default: return fail(1000, "unknown message code " + mcd);
        }
    }

    synchronized void record(int mcd, JsonObject body) {
        received.computeIfAbsent(mcd, k -> new ArrayList<>()).add(body);
    }

    synchronized List<JsonObject> received(int mcd) {
        return new ArrayList<>(received.getOrDefault(mcd, List.of()));
    }

    synchronized String captchaFor(String phone) {
        return captchas.get(phone);
    }

    File resource(String relative) {
        if (relative.contains("..")) return null;
        return new File(dataDir, relative);
    }

    /** The web pages the app opens: protocols, FAQ, online service, an app's privacy page. */
    String page(String path, Map<String, String> query) {
        String lang = query.getOrDefault("language", "en");
        if (path.equals("/user/protocol")) {
            String[] titles = {"", "Personal information protection policy", "User service agreement",
                    "Third-party SDKs", "Personal information collected", "Information collected by third parties",
                    "Qualifications"};
            int type = parseInt(query.get("protocolType"), 0);
            if (type < 1 || type >= titles.length) return null;
            JsonObject agreement = store.getAsJsonObject("agreement");
            long version = type == 1 ? agreement.get("privacyPolicyCode").getAsLong() : agreement.get("userAgreementCode").getAsLong();
            return html(titles[type], "Package type " + query.get("pkgType") + ", version " + query.get("pkgVersion")
                    + ", text version " + version + ", language " + lang + ".");
        }
        if (path.startsWith("/faqs/")) {
            return html("Help", "How do I update an app? Open Me, then Updates. "
                    + "How do I restore apps? Open Me, then App restore. (language " + lang + ") "
                    + "<a href=\"droiplus://create_feedback\">Feedback</a>");
        }
        if (path.equals("/app/privacy")) {
            JsonObject app = apps.get(query.get("pkg"));
            return app == null ? null : html(str(app, "name") + " privacy", str(app, "company") + " collects only what the app needs.");
        }
        if (path.equals(str(store.getAsJsonObject("search").getAsJsonObject("webSearch"), "page"))) {
            String key = query.getOrDefault("key", "");
            StringBuilder links = new StringBuilder();
            for (JsonObject web : matchWeb(key)) links.append("<a href=\"").append(base).append(str(web, "page")).append("\">").append(str(web, "name")).append("</a> ");
            return html("Web search: " + key.replace("&", "&amp;").replace("<", "&lt;"), links.length() == 0 ? "Nothing found." : links.toString());
        }
        if (path.startsWith("/web/")) {
            for (JsonObject web : webApps) {
                if (!path.equals(str(web, "page"))) continue;
                String link = web.has("apk") ? "<a href=\"" + base + "/res/apks/" + str(web, "apk") + "\">Download " + str(web, "name") + "</a>" : "";
                return html(str(web, "name"), str(web, "brief") + ". " + link);
            }
            return null;
        }
        if (path.equals("/") && query.containsKey("uid")) {
            return html("Online service", "Support chat for user " + query.get("uid") + ".");
        }
        return null;
    }

    // ---- store front ----

    private JsonObject search(JsonObject body) {
        List<JsonObject> found = match(str(body, "key"));
        int size = Math.max(1, intOf(body, "pSize", 16));
        int start = intOf(body, "start", 0); // an offset: the app adds its page size for the next page
        JsonObject data = new JsonObject();
        data.add("appList", appInfos(slice(found, start, size), "search"));
        data.addProperty("searchSource", "stand-in");
        // the web apps of the keyword come with the first page, as one block at the top
        List<JsonObject> web = matchWeb(str(body, "key"));
        if (start == 0 && !web.isEmpty()) {
            data.add("webAppList", webAppInfos(web, "searchweb"));
            data.add("browser", store.get("browsers"));
            data.addProperty("webAppSite", 0);
        }
        data.add("deletePackages", strings(hiddenPackages()));
        // The data set's wish-list switch; a first page that found apps places the wish-list row
        // among them (searchAppSite), and every first page carries the web search of the keyword.
        JsonObject conf = store.getAsJsonObject("search");
        data.add("feedbackEntrySwitch", conf.get("feedbackEntrySwitch"));
        if (start == 0 && !found.isEmpty()) data.add("searchAppSite", conf.get("searchAppSite"));
        if (start == 0) {
            JsonObject webSearch = conf.getAsJsonObject("webSearch");
            JsonObject detail = new JsonObject();
            detail.add("site", webSearch.get("site"));
            detail.addProperty("deeplink", base + str(webSearch, "page") + "?key=" + URLEncoder.encode(str(body, "key"), StandardCharsets.UTF_8));
            detail.addProperty("title", String.format(Locale.ROOT, str(webSearch, "title"), str(body, "key")));
            detail.add("buttonText", webSearch.get("buttonText"));
            data.add("webSearchDetail", detail);
        }
        return ok(data);
    }

    private JsonObject searchPre(JsonObject body) {
        JsonObject data = new JsonObject();
        data.add("appList", appInfos(slice(match(str(body, "key")), 0, 5), "suggest"));
        data.addProperty("logicalSource", "stand-in");
        return ok(data);
    }

    private JsonObject agdExtSearch(JsonObject body) {
        int size = Math.max(1, intOf(body, "pSize", 20));
        int page = intOf(body, "start", 0);
        JsonObject data = new JsonObject();
        data.add("appList", webAppInfos(slice(matchWeb(str(body, "key")), page * size, size), "agdext"));
        return ok(data);
    }

    private JsonObject appDetail(JsonObject body) {
        // the app names its app by the trackData of the card it came from (or {"pkgName": ...})
        String pkg = str(body, "pName").isEmpty() ? trackedPackage(str(body, "trackData")) : str(body, "pName");
        JsonObject app = apps.get(pkg);
        if (app == null) return fail(1010, "app not found");
        JsonObject data = new JsonObject();
        data.add("detailInfo", detail(app));
        return ok(data);
    }

    private JsonObject permissionDetail(JsonObject body) {
        JsonObject app = apps.get(trackedPackage(str(body, "trackData")));
        if (app == null) return fail(1010, "app not found");
        JsonObject data = new JsonObject();
        data.add("permission", app.get("permissions"));
        return ok(data);
    }

    private JsonObject deeplinkCheck(JsonObject body) {
        JsonObject app = apps.get(str(body, "packageName"));
        JsonObject data = new JsonObject();
        data.addProperty("pageScene", app == null ? "notOnStore" : "detail");
        data.addProperty("appName", app == null ? null : str(app, "name"));
        return ok(data);
    }

    private JsonObject blockList(JsonObject body) {
        List<String> wanted = new ArrayList<>();
        Map<String, JsonObject> asked = new HashMap<>();
        if (body.has("blocks") && body.get("blocks").isJsonArray()) {
            for (JsonElement e : body.getAsJsonArray("blocks")) {
                JsonObject b = e.getAsJsonObject();
                wanted.add(str(b, "blockId"));
                asked.put(str(b, "blockId"), b);
            }
        }
        JsonArray out = new JsonArray();
        boolean haveMore = false;
        for (JsonElement e : store.getAsJsonArray("blocks")) {
            JsonObject block = e.getAsJsonObject();
            String id = str(block, "blockId");
            if (!wanted.isEmpty() && !wanted.contains(id)) continue;
            JsonObject req = asked.getOrDefault(id, new JsonObject());
            int offset = parseInt(str(req, "next"), 0);
            int size = Math.max(1, intOf(req, "size", 20));
            JsonObject bean = new JsonObject();
            bean.addProperty("blockId", id);
            bean.addProperty("name", str(block, "name"));
            bean.addProperty("desc", str(block, "desc"));
            List<JsonObject> all = byPackages(block.getAsJsonArray("apps"));
            List<JsonObject> page = slice(all, offset, size);
            bean.add("appList", appInfos(page, "block" + id));
            bean.add("imgList", images(block.getAsJsonArray("images")));
            boolean more = offset + page.size() < all.size();
            haveMore |= more;
            bean.addProperty("next", more ? String.valueOf(offset + page.size()) : null);
            out.add(bean);
        }
        JsonObject data = new JsonObject();
        data.add("blockList", out);
        data.addProperty("haveMore", haveMore);
        return ok(data);
    }

    /** 101172 home and 101171 search-page hot lists: pageNum from 1, installed packages left out. */
    private JsonObject homeHotList(int mcd, JsonObject body) {
        Set<String> installed = stringSet(body.get("installedPkgNames"));
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject app : byPackages(store.getAsJsonArray("hotList"))) {
            if (!installed.contains(str(app, "pName"))) list.add(app);
        }
        if (mcd == 101171) list.sort((a, b) -> Long.compare(b.get("downTm").getAsLong(), a.get("downTm").getAsLong()));
        int pageNum = Math.max(1, intOf(body, "pageNum", 1));
        int size = 10;
        JsonObject data = new JsonObject();
        data.addProperty("dataSource", "stand-in");
        data.addProperty("pageContext", String.valueOf(pageNum + 1));
        data.add("appList", appInfos(slice(list, (pageNum - 1) * size, size), mcd == 101171 ? "searchhot" : "homehot"));
        return ok(data);
    }

    private JsonObject hotList(JsonObject body) {
        List<JsonObject> list = byPackages(store.getAsJsonArray("hotList"));
        if ("download".equalsIgnoreCase(str(body, "rankType"))) {
            list.sort((a, b) -> Long.compare(b.get("downTm").getAsLong(), a.get("downTm").getAsLong()));
        }
        List<String> names = new ArrayList<>();
        for (JsonObject app : list) names.add(str(app, "pName"));
        JsonObject data = new JsonObject();
        data.add("pkgNameList", strings(names));
        data.addProperty("showInstalled", 1);
        data.add("insertAppList", new JsonArray());
        return ok(data);
    }

    private JsonObject hotAppInfoList(JsonObject body) {
        List<JsonObject> list = byPackages(body.getAsJsonArray("pkgNameList"));
        int size = 20;
        int page = intOf(body, "pageIndex", 0);
        List<JsonObject> slice = slice(list, page * size, size);
        JsonObject data = new JsonObject();
        data.add("appList", appInfos(slice, str(body, "scenario")));
        data.addProperty("hasMore", page * size + slice.size() < list.size());
        return ok(data);
    }

    private JsonObject categoryLeft(JsonObject body) {
        JsonArray list = new JsonArray();
        for (JsonElement e : store.getAsJsonArray("categories")) {
            JsonObject c = e.getAsJsonObject();
            if (c.get("level").getAsInt() != 1) continue;
            JsonObject bean = new JsonObject();
            bean.add("cateId", c.get("cateId"));
            bean.add("cateName", c.get("cateName"));
            bean.add("level", c.get("level"));
            list.add(bean);
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        return ok(data);
    }

    /** The sub-categories of the asked category, each with its first apps. */
    private JsonObject categoryRight(JsonObject body) {
        long cateId = body.has("cateId") ? body.get("cateId").getAsLong() : 0;
        int perCategory = pageSize(body, "fixed", 4);
        JsonArray list = new JsonArray();
        for (JsonObject sub : subCategories(cateId)) {
            JsonObject bean = new JsonObject();
            bean.addProperty("parentId", sub.has("parentId") ? sub.get("parentId").getAsInt() : (int) cateId);
            bean.add("cateId", sub.get("cateId"));
            bean.add("cateName", sub.get("cateName"));
            bean.add("appList", appInfos(slice(appsIn(sub.get("cateId").getAsLong()), 0, perCategory), "category"));
            list.add(bean);
        }
        if (list.isEmpty()) return fail(1011, "category not found");
        JsonObject data = new JsonObject();
        data.add("list", list);
        data.addProperty("pageContext", "");
        data.addProperty("dataSource", "stand-in");
        return ok(data);
    }

    /** One page of the apps of a category (and its sub-categories): pageNum from 1, else start as offset. */
    private JsonObject categoryMore(JsonObject body) {
        long cateId = body.has("cateId") ? body.get("cateId").getAsLong() : 0;
        List<JsonObject> all = new ArrayList<>();
        for (JsonObject sub : subCategories(cateId)) all.addAll(appsIn(sub.get("cateId").getAsLong()));
        int size = pageSize(body, "fixed", 20);
        int pageNum = intOf(body, "pageNum", 0);
        int offset = pageNum > 0 ? (pageNum - 1) * size : intOf(body, "start", 0);
        List<JsonObject> page = slice(all, offset, size);
        JsonObject data = new JsonObject();
        data.addProperty("start", offset + page.size());
        data.add("appList", appInfos(page, "category"));
        data.addProperty("pageContext", String.valueOf(Math.max(pageNum, offset / size + 1) + 1));
        data.addProperty("dataSource", "stand-in");
        return ok(data);
    }

    // ---- updates, restore ----

    /** Every sent package that the store has in a higher version. */
    private JsonObject updates(JsonObject body) {
        JsonArray out = new JsonArray();
        if (body.has("appLst") && body.get("appLst").isJsonArray()) {
            for (JsonElement e : body.getAsJsonArray("appLst")) {
                JsonObject sent = e.getAsJsonObject();
                JsonObject app = apps.get(str(sent, "pName"));
                long ver = sent.has("ver") ? sent.get("ver").getAsLong() : 0;
                if (app != null && app.get("verCode").getAsLong() > ver) {
                    JsonObject info = appInfo(app, "update");
                    info.add("verUptDes", app.get("verUptDes"));
                    info.addProperty("updateType", 0);
                    out.add(info);
                }
            }
        }
        JsonObject data = new JsonObject();
        data.add("appLst", out);
        return ok(data);
    }

    private JsonObject selfUpdate(JsonObject body) {
        JsonObject self = store.getAsJsonObject("selfUpdate");
        JsonObject t = tInfo(body);
        long current = t.has("verCode") ? t.get("verCode").getAsLong() : 0;
        String pkg = str(t, "pName");
        if (!str(self, "pName").equals(pkg) || self.get("ver").getAsLong() <= current) return ok(JsonNull.INSTANCE);
        String apk = str(self, "apk");
        JsonObject data = new JsonObject();
        data.add("title", self.get("title"));
        data.add("content", self.get("content"));
        data.add("policy", self.get("policy"));
        data.add("pName", self.get("pName"));
        data.add("ver", self.get("ver"));
        data.add("verName", self.get("verName"));
        data.addProperty("fileUrl", base + "/res/apks/" + apk);
        data.addProperty("sha256", sha256Of(apk));
        data.addProperty("totalSize", sizeOf(apk));
        data.addProperty("appSource", 0);
        data.addProperty("trackData", track(pkg, "selfupdate"));
        return ok(data);
    }

    private JsonObject restoreList(JsonObject body) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject sent : objects(body.get("appList"))) {
            JsonObject app = apps.get(str(sent, "pName"));
            if (app != null) found.add(app);
        }
        JsonObject data = new JsonObject();
        data.add("appList", appInfos(found, "restore"));
        return ok(data);
    }

    private JsonObject canRestore(JsonObject body) {
        JsonArray out = new JsonArray();
        for (JsonObject sent : objects(body.get("appList"))) {
            JsonObject bean = new JsonObject();
            bean.addProperty("pName", str(sent, "pName"));
            bean.addProperty("isCanRestore", apps.containsKey(str(sent, "pName")) ? 1 : 0);
            out.add(bean);
        }
        JsonObject data = new JsonObject();
        data.add("appList", out);
        return ok(data);
    }

    // ---- config, agreement ----

    private JsonObject config(JsonObject body) {
        JsonObject c = store.getAsJsonObject("config").deepCopy();
        c.addProperty("extendedConfig", c.get("extendedConfig").toString());
        c.add("hotSearchList", store.get("hotSearchWords"));
        return ok(c);
    }

    private JsonObject agreement(JsonObject body) {
        JsonObject a = store.getAsJsonObject("agreement");
        JsonObject data = new JsonObject();
        data.add("userAgreementCode", a.get("userAgreementCode"));
        data.add("privacyPolicyCode", a.get("privacyPolicyCode"));
        return ok(data);
    }

    // ---- risk apps, OBS ----

    /** The sent risk apps that the server has no copy of yet (to be uploaded with 101123). */
    private JsonObject needReport(JsonObject body) {
        record(101122, body);
        JsonArray out = new JsonArray();
        for (JsonObject sent : objects(body.get("riskAppsList"))) {
            if (!knownRiskHashes.contains(str(sent, "appSizeHash"))) out.add(sent);
        }
        JsonObject data = new JsonObject();
        data.add("riskAppList", out);
        return ok(data);
    }

    private JsonObject virusAppInfo(JsonObject body) {
        record(101123, body);
        knownRiskHashes.add(str(body, "appSizeHash"));
        return ok(new com.google.gson.JsonPrimitive("received " + str(body, "packageName")));
    }

    /** Short-lived upload credentials for this device, for the OBS endpoint that StoreServer takes (PUT). */
    private JsonObject obsClientInfo(JsonObject body) {
        String udid = str(tInfo(body), "udid");
        JsonObject data = new JsonObject();
        data.addProperty("access", "stand-in-" + Integer.toHexString(udid.hashCode()));
        data.addProperty("secret", UUID.randomUUID().toString().replace("-", ""));
        data.addProperty("securitytoken", UUID.randomUUID().toString());
        data.addProperty("endpoint", base);
        data.addProperty("bucketname", "stand-in-bucket");
        data.addProperty("objectname", "feedback/" + (udid.isEmpty() ? "device" : udid) + "/" + System.currentTimeMillis() + "/");
        data.addProperty("riskApkFolder", "risk/");
        data.addProperty("expires_at", String.valueOf(System.currentTimeMillis() + 3600_000L));
        return ok(data);
    }

    // ---- account and wish list ----

    private JsonObject sendCaptcha(JsonObject body) {
        // no phone: the code goes to the signed-in user's phone (the unregister dialog asks so)
        String phone = str(body, "phone").isEmpty() ? tokens.getOrDefault(str(tInfo(body), "acToken"), "") : str(body, "phone");
        if (phone.isEmpty() || str(body, "validate").isEmpty()) return fail(1103, "phone and verification needed");
        String code = String.format(Locale.ROOT, "%06d", random.nextInt(1_000_000));
        captchas.put(phone, code);
        StoreServer.log("captcha for " + phone + ": " + code);
        return ok(JsonNull.INSTANCE);
    }

    private JsonObject login(JsonObject body) {
        String phone = str(body, "phone");
        String code = captchas.get(phone);
        if (code == null || !code.equals(str(body, "code"))) return fail(1102, "wrong captcha");
        captchas.remove(phone);
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, phone);
        JsonObject data = new JsonObject();
        data.addProperty("token", token);
        data.addProperty("userId", "u" + Integer.toHexString(phone.hashCode()));
        data.addProperty("phone", phone);
        return ok(data);
    }

    private JsonObject logout(JsonObject body) {
        String token = str(tInfo(body), "acToken");
        if (tokens.remove(token) == null) return fail(NOT_SIGNED_IN, "not signed in");
        return ok(JsonNull.INSTANCE);
    }

    private JsonObject unregister(JsonObject body) {
        String token = str(tInfo(body), "acToken");
        String phone = tokens.get(token);
        if (phone == null) return fail(NOT_SIGNED_IN, "not signed in");
        String code = captchas.get(phone);
        if (code == null || !code.equals(str(body, "code"))) return fail(1102, "wrong captcha");
        captchas.remove(phone);
        tokens.values().removeIf(phone::equals);
        wishes.remove(phone);
        return ok(JsonNull.INSTANCE);
    }

    private JsonObject wishList(JsonObject body) {
        List<JsonObject> list = wishesOf(body);
        if (list == null) return fail(NOT_SIGNED_IN, "not signed in");
        JsonArray out = new JsonArray();
        for (JsonObject w : slice(list, intOf(body, "start", 0), Math.max(1, intOf(body, "fixed", 20)))) {
            JsonObject bean = new JsonObject();
            for (String k : new String[]{"wishId", "num", "wishApkName", "createdTm", "wishAppStatus", "reply"}) bean.add(k, w.get(k));
            bean.addProperty("isInstall", false);
            bean.addProperty("isSelect", false);
            JsonObject app = apps.get(str(w, "pName"));
            bean.add("appInfo", app == null ? JsonNull.INSTANCE : appInfo(app, "wish"));
            out.add(bean);
        }
        JsonObject data = new JsonObject();
        data.add("wishList", out);
        return ok(data);
    }

    private JsonObject addWish(JsonObject body) {
        List<JsonObject> list = wishesOf(body);
        if (list == null) return fail(NOT_SIGNED_IN, "not signed in");
        String name = str(body, "wishApkName");
        if (name.isEmpty()) return fail(1104, "app name needed");
        JsonObject w = new JsonObject();
        w.addProperty("wishId", nextWishId++);
        w.addProperty("num", 1);
        w.addProperty("wishApkName", name);
        w.addProperty("createdTm", System.currentTimeMillis() / 1000);
        // a wish for an app that the store has is answered at once
        JsonObject app = null;
        for (JsonObject a : apps.values()) if (str(a, "name").equalsIgnoreCase(name)) app = a;
        w.addProperty("wishAppStatus", app == null ? 0 : 1);
        w.addProperty("reply", app == null ? null : "Now in the store.");
        if (app != null) w.addProperty("pName", str(app, "pName"));
        w.add("desc", body.get("desc"));
        w.add("pics", body.get("pics"));
        list.add(0, w);
        return ok(JsonNull.INSTANCE);
    }

    private JsonObject deleteWishes(JsonObject body) {
        List<JsonObject> list = wishesOf(body);
        if (list == null) return fail(NOT_SIGNED_IN, "not signed in");
        Set<Integer> ids = new HashSet<>();
        if (body.has("wishIds")) for (JsonElement e : body.getAsJsonArray("wishIds")) ids.add(e.getAsInt());
        list.removeIf(w -> ids.contains(w.get("wishId").getAsInt()));
        return ok(JsonNull.INSTANCE);
    }

    /** The wish list of the signed-in user (a copy of the data set's wishes at first), null if not signed in. */
    private List<JsonObject> wishesOf(JsonObject body) {
        String phone = tokens.get(str(tInfo(body), "acToken"));
        if (phone == null) return null;
        return wishes.computeIfAbsent(phone, p -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonElement e : store.getAsJsonArray("wishes")) l.add(e.getAsJsonObject().deepCopy());
            return l;
        });
    }

    /** Reports (102001), feedback (101144) and complaints (101146): stored and acknowledged. */
    private JsonObject stored(int mcd, JsonObject body) {
        record(mcd, body);
        return ok(new com.google.gson.JsonPrimitive("received"));
    }

    // ---- beans ----

    private JsonObject appInfo(JsonObject app, String scene) {
        JsonObject o = new JsonObject();
        String pkg = str(app, "pName");
        o.add("appId", app.get("appId"));
        o.add("name", app.get("name"));
        o.addProperty("imgUrl", base + "/res/icons/" + str(app, "icon"));
        o.addProperty("pName", pkg);
        o.addProperty("downUrl", base + "/res/apks/" + str(app, "apk"));
        o.addProperty("sha256", sha256Of(str(app, "apk")));
        o.addProperty("fileSize", sizeOf(str(app, "apk")));
        o.add("downTm", app.get("downTm"));
        o.add("brief", app.get("brief"));
        o.add("verCode", app.get("verCode"));
        o.add("verName", app.get("verName"));
        o.add("verUptTime", app.get("verUptTime"));
        o.add("labels", app.get("labels"));
        o.addProperty("trackData", track(pkg, scene));
        o.addProperty("itemType", 0);
        o.addProperty("appSource", sourceOf(app));
        o.addProperty("showReportFlag", true);
        return o;
    }

    /** A web app as AppInfoBto: its page is the download URL, appSource 3 (ICP web app) or 4 (web page). */
    private JsonArray webAppInfos(List<JsonObject> list, String scene) {
        JsonArray out = new JsonArray();
        for (JsonObject web : list) {
            JsonObject o = new JsonObject();
            String pkg = str(web, "pName");
            o.add("appId", web.get("appId"));
            o.add("name", web.get("name"));
            o.addProperty("imgUrl", base + "/res/icons/" + str(web, "icon"));
            o.addProperty("pName", pkg);
            o.addProperty("downUrl", base + str(web, "page"));
            if (web.has("apk")) {
                o.addProperty("sha256", sha256Of(str(web, "apk")));
                o.addProperty("fileSize", sizeOf(str(web, "apk")));
            }
            o.add("brief", web.get("brief"));
            o.add("verCode", web.get("verCode"));
            o.add("verName", web.get("verName"));
            o.addProperty("trackData", track(pkg, scene));
            o.addProperty("itemType", 0);
            o.add("appSource", web.get("appSource"));
            out.add(o);
        }
        return out;
    }

    private JsonObject detail(JsonObject app) {
        JsonObject o = new JsonObject();
        String pkg = str(app, "pName");
        o.add("appId", app.get("appId"));
        o.add("apkName", app.get("name"));
        o.addProperty("imgUrl", base + "/res/icons/" + str(app, "icon"));
        o.addProperty("pName", pkg);
        o.add("verCode", app.get("verCode"));
        o.add("verName", app.get("verName"));
        o.addProperty("fileSize", sizeOf(str(app, "apk")));
        o.addProperty("sha256", sha256Of(str(app, "apk")));
        o.addProperty("downUrl", base + "/res/apks/" + str(app, "apk"));
        o.addProperty("appSource", sourceOf(app));
        o.addProperty("trackData", track(pkg, "detail"));
        o.add("downNum", app.get("downTm"));
        o.add("age", app.get("age"));
        JsonArray shots = new JsonArray();
        JsonObject shot = new JsonObject();
        shot.addProperty("img", base + "/res/icons/" + str(app, "icon"));
        shot.addProperty("style", 0);
        shot.addProperty("rotate", 0);
        shots.add(shot);
        o.add("shotInfo", shots);
        o.add("brief", app.get("brief"));
        o.add("labels", app.get("labels"));
        o.addProperty("privacy", base + "/app/privacy?pkg=" + pkg);
        o.add("desc", app.get("desc"));
        o.add("uptime", app.get("verUptTime"));
        o.add("verUptDes", app.get("verUptDes"));
        o.add("company", app.get("company"));
        o.add("developerEmail", app.get("email"));
        o.add("developerWebsite", app.get("website"));
        o.add("icp", app.get("icp"));
        List<String> groups = new ArrayList<>();
        for (JsonElement g : app.getAsJsonArray("permissions")) groups.add(str(g.getAsJsonObject(), "group"));
        o.addProperty("permission", String.join(",", groups));
        return o;
    }

    /** Where the app is downloaded from (the app's AppSource id): 0 the store's own download, 2 AppGallery (AGD). */
    private static int sourceOf(JsonObject app) {
        return app.has("appSource") ? app.get("appSource").getAsInt() : 0;
    }

    private JsonArray images(JsonArray images) {
        JsonArray out = new JsonArray();
        if (images == null) return out;
        for (JsonElement e : images) {
            JsonObject img = e.getAsJsonObject();
            JsonObject o = new JsonObject();
            o.add("imageId", img.get("imageId"));
            o.add("imageName", img.get("imageName"));
            o.addProperty("imageUrl", base + "/res/icons/" + str(img, "image"));
            o.add("linkType", img.get("linkType"));
            if (img.has("link")) o.addProperty("link", base + str(img, "link"));
            JsonObject app = apps.get(str(img, "app"));
            if (app != null) o.add("adAppInfo", appInfo(app, "banner"));
            out.add(o);
        }
        return out;
    }

    private JsonArray appInfos(List<JsonObject> list, String scene) {
        JsonArray out = new JsonArray();
        for (JsonObject app : list) out.add(appInfo(app, scene));
        return out;
    }

    // ---- helpers ----

    private List<JsonObject> match(String key) {
        List<JsonObject> out = new ArrayList<>();
        String k = key.trim().toLowerCase(Locale.ROOT);
        if (k.isEmpty()) return out;
        Set<String> hidden = new HashSet<>(hiddenPackages());
        for (JsonObject app : apps.values()) {
            if (hidden.contains(str(app, "pName"))) continue;
            StringBuilder text = new StringBuilder();
            for (String f : new String[]{"name", "pName", "brief", "labels"}) text.append(str(app, f)).append(' ');
            for (JsonElement w : app.getAsJsonArray("keywords")) text.append(w.getAsString()).append(' ');
            if (text.toString().toLowerCase(Locale.ROOT).contains(k)) out.add(app);
        }
        return out;
    }

    /** The web apps (ICP web apps and plain web pages) whose name, brief or keywords hold the key. */
    private List<JsonObject> matchWeb(String key) {
        List<JsonObject> out = new ArrayList<>();
        String k = key.trim().toLowerCase(Locale.ROOT);
        if (k.isEmpty()) return out;
        for (JsonObject web : webApps) {
            StringBuilder text = new StringBuilder(str(web, "name")).append(' ').append(str(web, "brief"));
            for (JsonElement w : web.getAsJsonArray("keywords")) text.append(' ').append(w.getAsString());
            if (text.toString().toLowerCase(Locale.ROOT).contains(k)) out.add(web);
        }
        return out;
    }

    private List<String> hiddenPackages() {
        List<String> out = new ArrayList<>();
        for (JsonElement e : store.getAsJsonObject("config").getAsJsonArray("hiddenPkgList")) out.add(e.getAsString());
        return out;
    }

    private List<JsonObject> subCategories(long cateId) {
        List<JsonObject> out = new ArrayList<>();
        JsonObject self = null;
        for (JsonElement e : store.getAsJsonArray("categories")) {
            JsonObject c = e.getAsJsonObject();
            if (c.get("cateId").getAsLong() == cateId) self = c;
            if (c.has("parentId") && c.get("parentId").getAsLong() == cateId) out.add(c);
        }
        if (out.isEmpty() && self != null) out.add(self);
        return out;
    }

    private List<JsonObject> appsIn(long cateId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject app : apps.values()) if (app.get("cateId").getAsLong() == cateId) out.add(app);
        return out;
    }

    private List<JsonObject> byPackages(JsonArray names) {
        List<JsonObject> out = new ArrayList<>();
        if (names == null) return out;
        for (JsonElement e : names) {
            JsonObject app = apps.get(e.getAsString());
            if (app != null) out.add(app);
        }
        return out;
    }

    private String track(String pkg, String scene) {
        JsonObject t = new JsonObject();
        t.addProperty("pkg", pkg);
        t.addProperty("scene", scene);
        return t.toString();
    }

    private static String trackedPackage(String trackData) {
        try {
            JsonObject t = JsonParser.parseString(trackData).getAsJsonObject();
            return t.has("pkg") ? str(t, "pkg") : str(t, "pkgName");
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * The app's "sha256" of an APK is the SHA-256 of its signing certificate (it compares it with
     * the signature of the downloaded or installed package); read from the APK's JAR signature.
     */
    private synchronized String sha256Of(String apk) {
        if (!apkSha256.containsKey(apk)) {
            File file = new File(dataDir, "apks/" + apk);
            try (java.util.jar.JarFile jar = new java.util.jar.JarFile(file, true)) {
                java.util.jar.JarEntry manifest = jar.getJarEntry("AndroidManifest.xml");
                try (java.io.InputStream in = jar.getInputStream(manifest)) {
                    in.readAllBytes();
                }
                java.security.cert.Certificate[] certs = manifest.getCertificates();
                StringBuilder hex = new StringBuilder();
                if (certs != null) {
                    for (byte b : MessageDigest.getInstance("SHA-256").digest(certs[0].getEncoded())) hex.append(String.format("%02x", b));
                }
                apkSha256.put(apk, hex.toString());
                apkSize.put(apk, file.length());
            } catch (IOException | java.security.GeneralSecurityException | RuntimeException e) {
                apkSha256.put(apk, "");
                apkSize.put(apk, 0L);
            }
        }
        return apkSha256.get(apk);
    }

    private long sizeOf(String apk) {
        sha256Of(apk);
        return apkSize.get(apk);
    }

    private static JsonObject tInfo(JsonObject body) {
        return body.has("tInfo") && body.get("tInfo").isJsonObject() ? body.getAsJsonObject("tInfo") : new JsonObject();
    }

    private static List<JsonObject> objects(JsonElement e) {
        List<JsonObject> out = new ArrayList<>();
        if (e != null && e.isJsonArray()) for (JsonElement x : e.getAsJsonArray()) if (x.isJsonObject()) out.add(x.getAsJsonObject());
        return out;
    }

    private static Set<String> stringSet(JsonElement e) {
        Set<String> out = new HashSet<>();
        if (e != null && e.isJsonArray()) for (JsonElement x : e.getAsJsonArray()) out.add(x.getAsString());
        return out;
    }

    static JsonArray strings(Collection<String> list) {
        JsonArray a = new JsonArray();
        for (String s : list) a.add(s);
        return a;
    }

    private static <T> List<T> slice(List<T> list, int offset, int size) {
        if (offset < 0 || offset >= list.size()) return new ArrayList<>();
        return new ArrayList<>(list.subList(offset, Math.min(list.size(), offset + size)));
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static int intOf(JsonObject o, String key, int fallback) {
        return parseInt(str(o, key), fallback);
    }

    /** A page size the request gives; 0 or less (an int field the app never set) counts as not given. */
    private static int pageSize(JsonObject o, String key, int fallback) {
        int size = intOf(o, key, fallback);
        return size > 0 ? size : fallback;
    }

    private static int parseInt(String s, int fallback) {
        try {
            return s == null || s.isEmpty() ? fallback : Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static String html(String title, String text) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>"
                + title + "</h1><p>" + text + "</p></body></html>";
    }

    private static JsonObject ok(JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("errorCode", 0);
        o.addProperty("errorMessage", "success");
        o.add("data", data);
        return o;
    }

    private static JsonObject fail(int code, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("errorCode", code);
        o.addProperty("errorMessage", message);
        o.add("data", JsonNull.INSTANCE);
        return o;
    }
}
