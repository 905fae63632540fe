/*
 * Caches server address lists per network, with IPv4 and IPv6 entries kept separately in the
 * SdkConfig2 store under keys built from package, product and network type. It also picks which IP
 * stack to prefer and hands callers address lists, falling back to the environment's configured
 * defaults when no valid cached entry exists. Fresh lists arrive as AddressResponse structs,
 * either from requestAddresses callbacks or from push handlers registered in the constructor, and
 * processResponse writes them with a TTL-based expiry. The static bridge methods let other classes
 * reach this instance's private state. Construction needs config.environment to be ready, since
 * its looper and push registration are used right away.
 */
package pelmelix.core;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;
import java.util.List;

public class AddressManager implements AddressProvider
{
  /**
   * Read and written only through the static getLastSyncTime and setLastSyncTime bridges.
   */
  private long lastSyncTime;
  /**
   * Zero means "not loaded yet"; loadTimeout fills it lazily from the store, and a positive pushed
   * timeout overwrites it.
   */
  private int cachedTimeout;
  /**
   * Stamped when a request is sent; shouldRefresh uses it to throttle refreshes to one per 10
   * minutes.
   */
  private long lastCheckTime;
  /**
   * While true, detectNetType skips stack detection and reports type 4.
   */
  private boolean refreshing;
  private Context context;
  private SdkConfig2 store;
  private SharkNetworkManager config;
  /**
   * Last value returned by detectNetType; zero means detection has not run, which size() relies
   * on.
   */
  private int netType;
  private Handler handler;

  public AddressManager(Context context, int mode, SdkConfig2 sdkConfig, SharkNetworkManager sharkNetworkManager)
  {
    this.lastSyncTime = 0L;
    this.cachedTimeout = 0;

    this.lastCheckTime = 0L;
    this.refreshing = false;

    this.netType = 0;

    this.context = context;
    this.store = sdkConfig;
    this.config = sharkNetworkManager;

    // Runs on the environment's looper, so work posted by notifyChanged executes on that thread
    // rather than on the caller's.
    this.handler = new Handler(this.config.environment.getLooper());

    // Registers the network listener first and then the two push handlers, so incoming pushes can
    // be processed immediately after construction.
    registerListener();
    scheduleInitialRequests();
  }//end AddressManager()

  private String currentCacheKey()
  {
    return buildCacheKey(PhoneInfoUtil.getNetworkType(this.context));
  }//end currentCacheKey()


  /**
   * Builds the store key for a network type. For example, package "p", product 7 and type 3 give
   * "p_st_7apn_3", with no separator before "apn_". Type 1 instead appends "wifi_" plus
   * CallbackUtil's default string. The IPv6 entry lives under the same key plus "_ipv6".
   */
  private String buildCacheKey(int type)
  {
    return "" + this.config.environment.settings.sharkPackage + "_st" + "_" + this.config.environment.settings.productId
        + (type == 1 ? "wifi_" + CallbackUtil.getDefaultString() : "apn_" + type);
  }//end buildCacheKey()


  /**
   * Returns the stored entry only while isValid holds. When callClear is set, an expired entry is
   * overwritten with expiry 0 and a null list, so later lookups find nothing stale.
   */
  private HostEntry loadCached(String key, boolean callClear)
  {
    HostEntry entry = this.store.getHostEntry(key);
    if (entry != null) {
      if (entry.isValid())
        return entry;
      if (callClear) {
        this.store.putHostEntry(key, 0L, null);
      }
    }
    return null;
  }//end loadCached()


  /**
   * Type 4 needs only a valid IPv4 entry and type 3 only a valid IPv6 entry. Any other type, such
   * as 1 or 2, needs both entries valid.
   */
  private boolean isUsable(HostEntry v4Entry, HostEntry v6Entry, int type)
  {
    if (type == 4) {
      if ((v4Entry == null) || (!v4Entry.isValid()))
        return false;
    }
    else if (type == 3) {
      if ((v6Entry == null) || (!v6Entry.isValid()))
        return false;
    }
    else if ((v4Entry == null) || (!v4Entry.isValid())) {
      return false;
    }
    else if ((v6Entry == null) || (!v6Entry.isValid())) {
      return false;
    }

    return true;
  }//end isUsable()


  /**
   * Combines cached addresses with the expanded defaults for the chosen family, where true selects
   * IPv6. A null or empty cached list yields only the defaults.
   */
  private List mergeAddresses(List<String> paramList, boolean b)
  {
    ArrayList localArrayList = new ArrayList();
    if ((paramList != null) && (paramList.size() > 0)) {
      localArrayList.addAll(paramList);
    }
    List defaultList;
    if (b)
      defaultList = this.config.environment.getIpv6Addresses();//v6
    else
      defaultList = this.config.environment.getIpv4Addresses();//v4

    // With two or more cached addresses, the defaults go in after the first one. Cached [a,b,c]
    // with defaults [d] gives [a,d,b,c], so the freshest primary stays first but a default is
    // tried before the other cached entries.
    if (localArrayList.size() < 2)
      localArrayList.addAll(HostEntry.expandAddresses(defaultList, true));
    else {
      localArrayList.addAll(1, HostEntry.expandAddresses(defaultList, true));
    }
    return localArrayList;
  }//end mergeAddresses()


  private void clearPending()
  {
    this.refreshing = false;
  }//end clearPending()


  /**
   * Every call re-runs IpUtils.detectIpStack rather than reading its cached result. When detection
   * is disabled, the result is 4.
   */
  public int detectNetType()
  {
    if (this.refreshing) {
      this.netType = 4;
      return 4;
    }

    if (!this.config.environment.settings.features.getIpStackOption().isEnabled())
    {//如果不需要获取网络类型
      this.netType = 4;//默认类型
      return 4;
    }
    // The configured preferred type is used only when both stacks are present. A detected stack of
    // 0 or 1 leaves the default of 4.
    int preferredType = this.config.environment.settings.features.getIpStackOption().getPreferredType();
    int type = 4;
    // stack 2 means IPv6 only, stack 3 means both are available
    switch (IpUtils.detectIpStack(this.config.environment.settings.features.isEnabled(1)))
    {
    case 2:
      type = 3;
      break;
    case 3:
      type = preferredType;
      break;
    }
    this.netType = type;
    return type;
  }//end detectNetType()


  /**
   * Service type 2560 returns a copy of the environment's extra addresses and skips detection.
   * Otherwise, only the first host of each needed list is used, so those lists must be non-empty
   * or get(0) throws. Type 2 gives [v4, v6], type 1 gives [v6, v4], type 3 gives [v6] and any
   * other type gives [v4]. Types 1 and 2 can arise only through the configured preferred type.
   */
  public List getAddressesFor(int serviceType)
  {
    ArrayList localArrayList = new ArrayList();
    if (serviceType == 2560) {
      localArrayList.addAll(this.config.environment.getExtraAddresses());
      return localArrayList;
    }

    int type = detectNetType();
    // Service type 2048 switches every lookup below to the alternate host lists.
    int connectType = serviceType == 2048 ? 1 : 0;

    if (type == 2)
    {
      String v4 = (String)((connectType != 0) ? this.config.environment.getAltIpv4Hosts() : this.config.environment.getIpv4Hosts()).get(0);
      String v6 = (String)((connectType != 0) ? this.config.environment.getAltIpv6Hosts() : this.config.environment.getIpv6Hosts()).get(0);

      localArrayList.add(v4);
      localArrayList.add(v6);
    }
    else if (type == 1)
    {
      String v4 = (String)((connectType != 0) ? this.config.environment.getAltIpv4Hosts() : this.config.environment.getIpv4Hosts()).get(0);
      String v6 = (String)((connectType != 0) ? this.config.environment.getAltIpv6Hosts() : this.config.environment.getIpv6Hosts()).get(0);

      localArrayList.add(v6);
      localArrayList.add(v4);
    }
    else {
      String address;
      if (type == 3)
        address = (String)((connectType != 0) ? this.config.environment.getAltIpv6Hosts() : this.config.environment.getIpv6Hosts()).get(0);
      else
        address = (String)((connectType != 0) ? this.config.environment.getAltIpv4Hosts() : this.config.environment.getIpv4Hosts()).get(0);
      localArrayList.add(address);
    }
    return localArrayList;
  }//end getAddressesFor()


  /**
   * The argument is ignored; the only effect is posting an IpStackReporter onto the handler's
   * looper.
   */
  public void notifyChanged(String paramString)
  {
    this.handler.post(new IpStackReporter(this));
  }

  /**
   * Stamps lastCheckTime before sending, so the 10-minute throttle runs from the request rather
   * than from any reply. The empty AddressResponse serves as the template for decoding the reply.
   */
  public void requestAddresses(int serviceType, AddressListener listener, long timeout)
  {
    this.lastCheckTime = System.currentTimeMillis();
    HostRequest request = new HostRequest();
    request.host = "127.0.0.1";
    AddressCallback callback = new AddressCallback(2, this, listener);
    this.config.environment.send(serviceType, request, new AddressResponse(), 512, callback, timeout);
  }//end requestAddresses()


  /**
   * Returns false when the policy disables refresh, or when a check happened within the last
   * 600000 ms (10 minutes). A lastCheckTime of 0 means no check yet, so that call falls through to
   * the cache test.
   */
  public boolean shouldRefresh()
  {
    if (!this.config.environment.settings.addressPolicy.isRefreshEnabled())
    {
      return false;
    }
    long cur = System.currentTimeMillis();
    if ((this.lastCheckTime != 0L) && (cur - this.lastCheckTime <= 600000L)) {
      return false;
    }

    return !hasUsableAddress();
  }//end shouldRefresh()


  /**
   * Looking up the entries also clears any expired IPv4 and IPv6 entries for the current network
   * as a side effect.
   */
  public boolean hasUsableAddress()
  {
    String key = currentCacheKey();
    HostEntry v4Entry = loadCached(key, true);
    HostEntry v6Entry = loadCached(key + "_ipv6", true);
    int netType = detectNetType();

    return isUsable(v4Entry, v6Entry, netType);
  }//end hasUsableAddress()


  /**
   * Loads once with 300 as the store's fallback. If the store yields 0, the sentinel stays 0 and
   * the next call reads the store again.
   */
  private int loadTimeout()
  {
    if (this.cachedTimeout == 0) {
      this.cachedTimeout = this.store.getTimeout(300);
    }
    return this.cachedTimeout;
  }//end loadTimeout()


  /**
   * Defaults to 2 and replaces it with the cached carrier type unless that lookup returns -1.
   */
  public static int getPreferredNetType()
  {
    int type = 2;
    if (4 != CommDefs.TYPE_UNKNOWN)
    {
      int carrierType = CarrierUtil.getCachedCarrierType(AppContextHolder.getContext());
      if (-1 != carrierType) {
        type = carrierType;
      }
    }
    return type;
  }


  /**
   * These static bridges take the instance as an argument and expose its private fields and
   * methods to other classes.
   */
  public static SharkNetworkManager getConfig(AddressManager manager)
  {
    return manager.config;
  }

  public static int getTimeout(AddressManager manager)
  {
    return manager.loadTimeout();
  }

  public static long getLastSyncTime(AddressManager manager)
  {
    return manager.lastSyncTime;
  }

  public static void resetRefreshing(AddressManager manager)
  {
    manager.clearPending();
  }

  public static long setLastSyncTime(AddressManager manager, long time)
  {
    manager.lastSyncTime = time;
    return time;
  }

  public static void applyResponse(AddressManager manager, boolean broadcast, JceStruct jceStruct)
  {
    manager.processResponse(broadcast, jceStruct);
  }

  public static PushResult handleRequest(AddressManager manager, long pushId, int cmd, AddressResponse response)
  {
    return manager.buildResult(pushId, cmd, response);
  }

  public static PushResult handlePush(AddressManager manager, long pushId, int cmd, TimeoutPush push)
  {
    return manager.buildPushResult(pushId, cmd, push);
  }

  /**
   * Caches the response and broadcasts the change, then acknowledges it with a reply that echoes
   * the response's seqNo.
   */
  private PushResult buildResult(long pushId, int cmd, AddressResponse response)
  {
    processResponse(true, response);
    AddressAck ack = new AddressAck();
    ack.seqNo = response.seqNo;
    // The incoming cmd is discarded; the reply always uses the policy's configured reply command.
    cmd = this.config.environment.settings.addressPolicy.getReplyCmd();
    return new PushResult(pushId, cmd, ack);
  }

  /**
   * A positive timeout updates both the in-memory value and the store; zero or a negative value
   * leaves both unchanged. The change notification is posted in either case, and the null return
   * means no reply is sent.
   */
  private PushResult buildPushResult(long pushId, int cmd, TimeoutPush push)
  {
    if (push.timeout > 0)
    {
      this.cachedTimeout = push.timeout;
      this.store.setTimeout(push.timeout);
    }
    notifyChanged("push_instr");
    return null;
  }


  /**
   * Ignores null input and any struct that is not an AddressResponse.
   */
  private void processResponse(boolean broadcast, JceStruct jceStruct)
  {
    if (jceStruct == null) {
      return;
    }

    if (!(jceStruct instanceof AddressResponse)) {
      return;
    }

    AddressResponse response = (AddressResponse)jceStruct;
    // A response with seqNo 0, ttl 0 and both lists empty or null is treated as empty and leaves
    // the cache untouched.
    if ((response.seqNo == 0) && (response.ttlSeconds == 0)) {
      if (((response.ipv4List == null) || (response.ipv4List.size() == 0)) && ((response.ipv6List == null) || (response.ipv6List.size() == 0)))
      {
        return;
      }
    }

    long startTime = System.currentTimeMillis();
    long ttlSeconds = response.ttlSeconds;

    // A TTL in seconds becomes an absolute expiry in milliseconds, for example ttl 3600 gives now
    // + 3,600,000.
    long expireTime = startTime + ttlSeconds * 1000L;
    List localList1 = HostEntry.expandAddresses(response.ipv4List, false);
    List localList2 = HostEntry.expandAddresses(response.ipv6List, false);

    HostEntry ipv4HE = new HostEntry(expireTime, localList1, false);
    HostEntry ipv6HE = new HostEntry(expireTime, localList2, false);

    int simType = PhoneInfoUtil.getNetworkType(this.context);
    int netType = response.networkType;
    // Both branches write the IPv4 and IPv6 entries together, even when one list is empty. A
    // response for a network other than the current one is filed under that network's key, so it
    // is found after the device switches networks.
    if (netType == simType) {
      String cacheKey = currentCacheKey();
      this.store.putHostEntry(cacheKey, ipv4HE.expireTime, ipv4HE.addresses);
      this.store.putHostEntry(cacheKey + "_ipv6", ipv6HE.expireTime, ipv6HE.addresses);
    }
    else {
      String cacheKey = buildCacheKey(netType);
      this.store.putHostEntry(cacheKey, ipv4HE.expireTime, ipv4HE.addresses);
      this.store.putHostEntry(cacheKey + "_ipv6", ipv6HE.expireTime, ipv6HE.addresses);
    }

    if (broadcast)
      sendRefreshBroadcast(this.context);
  }

  /**
   * The broadcast is limited to the app's own package and the configured permission. Any failure
   * is swallowed so that caching is never interrupted.
   */
  private void sendRefreshBroadcast(Context context)
  {
    try
    {
      Intent localIntent = new Intent("a.ip.l.p");
      localIntent.setPackage(context.getPackageName());

      localIntent.putExtra("sharkPkg", this.config.environment.settings.sharkPackage);
      localIntent.putExtra("instanceName", this.config.environment.settings.instanceName);
      context.sendBroadcast(localIntent, AppContextHolder.getBroadcastPermission());
    }
    catch (Throwable localThrowable) {
    }
  }

  /**
   * Reuses the last detected type; detection runs only while netType is still 0.
   */
  @Override
  public int size()
  {
    if (this.netType != 0) {
      return this.netType;
    }
    return detectNetType();
  }

  /**
   * Fills the caller's two lists, which must be non-null, and returns whether cached addresses
   * were used. Type 1 puts IPv6 in the first list and IPv4 in the second, type 2 reverses that,
   * and type 3 and any other type fill only the first list with IPv6 or IPv4 respectively.
   */
  @Override
  public boolean isSame(List paramList1, List paramList2)
  {
    if ((paramList1 == null) || (paramList2 == null)) {
      throw new IllegalArgumentException("getSocketAddressList: firstList and secondList must not be null!");
    }

    boolean same = true;
    int netType = detectNetType();
    String key = currentCacheKey();
    HostEntry v4HE = loadCached(key, true);
    HostEntry v6HE = loadCached(key + "_ipv6", true);

    // With a usable cache, each list gets the cached addresses merged with defaults and the result
    // stays true.
    if (isUsable(v4HE, v6HE, netType))
    {
      switch (netType)
      {
      case 1:
        paramList1.addAll(mergeAddresses(v6HE.addresses, true));
        paramList2.addAll(mergeAddresses(v4HE.addresses, false));
        break;
      case 2:
        paramList1.addAll(mergeAddresses(v4HE.addresses, false));
        paramList2.addAll(mergeAddresses(v6HE.addresses, true));
        break;
      case 3:
        paramList1.addAll(mergeAddresses(v6HE.addresses, true));
        break;
      default:
        paramList1.addAll(mergeAddresses(v4HE.addresses, false));
      }

    }
    else
    {
      // Without a usable cache, primary plus backup defaults are used and the result is false.
      switch (netType)
      {
      case 1:
        paramList1.addAll(this.config.environment.getIpv6Addresses());
        paramList1.addAll(this.config.environment.getIpv6BackupAddresses());
        paramList2.addAll(this.config.environment.getIpv4Addresses());
        paramList2.addAll(this.config.environment.getIpv4BackupAddresses());
        same = false;
        break;
      case 2:
        paramList1.addAll(this.config.environment.getIpv4Addresses());
        paramList1.addAll(this.config.environment.getIpv4BackupAddresses());
        paramList2.addAll(this.config.environment.getIpv6Addresses());
        paramList2.addAll(this.config.environment.getIpv6BackupAddresses());
        same = false;
        break;
      case 3:
        paramList1.addAll(this.config.environment.getIpv6Addresses());
        paramList1.addAll(this.config.environment.getIpv6BackupAddresses());
        same = false;
        break;
      default:
        same = false;
        paramList1.addAll(this.config.environment.getIpv4Addresses());
        paramList1.addAll(this.config.environment.getIpv4BackupAddresses());
      }

    }

    return same;
  }//end isSame()


  private void registerListener()
  {
    ThreadPool.getInstance().addListener(new NetworkListener(this));
  }

  /**
   * The same handler serves both registrations: the policy's push command, decoded as an
   * AddressResponse, and command 10171, decoded as a TimeoutPush.
   */
  private void scheduleInitialRequests() {
    NetworkEnvironment environment = this.config.environment;

    int cmd = environment.settings.addressPolicy.getPushCmd();
    AddressPushHandler pushHandler = new AddressPushHandler(this, cmd);
    environment.registerPush(0L, cmd, new AddressResponse(), 0, pushHandler);
    environment.registerPush(0L, 10171, new TimeoutPush(), 0, pushHandler);
  }

}
