/*
 * Sends batches of commands over two channels and matches the encrypted replies back to the
 * requests that sent them. Callers queue a SharkRequest through sendShark or asyncSendShark into
 * pendingRequests and wake the main handler. Requests awaiting a reply sit in waitingRequests,
 * keyed by request id. Replies come back through dispatchResponse, which parses and decrypts them
 * and sends error items to the request's CompletionCallback and the other items to the
 * CommandSender. Helper objects built in the constructor reach private state through the static
 * accessors, and failures on either channel fan out to every waiting request through failAll.
 */
package pelmelix.core;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Pair;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.concurrent.ExecutorService;

public class SharkNetworkManager
{
  /**
   * Header last attached to a packet in cached-header mode; buildRequestPacket compares each new
   * header with it to decide whether the packet needs one.
   */
  private RequestHeader lastHeader;
  /**
   * Built once, on the first header, as "b" or "f" followed by the process id (for example
   * "f1234"), and then reused for the life of this instance.
   */
  private String processTag;
  /**
   * The one outstanding direct request for the first channel; each sendFirstDirect call replaces
   * it, and findRequest checks it before the waiting map.
   */
  private SharkRequest firstDirectRequest = null;
  private SharkRequest secondDirectRequest = null;
  /**
   * Requests queued by asyncSendShark; every access synchronizes on the list itself, and failAll
   * drains it only when asked to include pending requests.
   */
  private ArrayList pendingRequests = new ArrayList();
  /**
   * Requests awaiting a reply, keyed by boxed Integer request id; every access synchronizes on the
   * map, and insertion order is preserved.
   */
  private LinkedHashMap waitingRequests = new LinkedHashMap();
  private boolean firstChannelBusy = false;
  private boolean secondChannelBusy = false;
  private long firstChannelTime = 0L;
  private long secondChannelTime = 0L;
  /**
   * Makes sure the startup primary-id fetch in handleResponse runs at most once per instance.
   */
  private boolean startupIdRequested = false;
  /**
   * Set by checkHeaderReset when a reply item has status 3; it makes the next cached-mode packet
   * carry its header even when the header is unchanged.
   */
  private boolean forceHeader = false;
  /**
   * Created in the field initializer, so it is built before the constructor body runs and is ready
   * to hand to the RequestScheduler.
   */
  private RequestScheduler.SchedulerCallback schedulerCallback = new SendListener(this);
  private Context context;
  private SdkConfig2 config;
  private RequestCallbacks callbacks;
  private CommandSender commandSender;
  public NetworkEnvironment environment;
  private KeyManager keyManager;
  private HeartbeatManager heartbeatManager;
  private SharkTimer sharkTimer;
  private ExecutorService executor;
  private RequestScheduler scheduler;
  private MainHandler mainHandler;
  private Handler timeoutHandler;

  /**
   * These static methods give helper classes access to private fields and methods; they read and
   * write without locking, except for the methods that touch waitingRequests.
   */
  public static void dispatchResult(SharkNetworkManager manager, boolean primaryChannel, SharkRequest request, int errorCode, int responseId, ArrayList list)
  {
    manager.notifyListener(primaryChannel, request, errorCode, responseId, list);
  }

  public static boolean isFirstChannelBusy(SharkNetworkManager manager)
  {
    return manager.firstChannelBusy;
  }

  public static long getFirstChannelTime(SharkNetworkManager manager)
  {
    return manager.firstChannelTime;
  }

  public static Context getContext(SharkNetworkManager manager)
  {
    return manager.context;
  }

  public static ExecutorService getExecutor(SharkNetworkManager manager)
  {
    return manager.executor;
  }

  public static boolean isSecondChannelBusy(SharkNetworkManager manager)
  {
    return manager.secondChannelBusy;
  }

  public static long getSecondChannelTime(SharkNetworkManager manager)
  {
    return manager.secondChannelTime;
  }

  public static void runSyncStoredIds(SharkNetworkManager manager)
  {
    manager.syncStoredIds();
  }

  public static MainHandler getMainHandler(SharkNetworkManager manager)
  {
    return manager.mainHandler;
  }

  /**
   * Returns the live map, not a copy, so callers must synchronize on it the way the methods here
   * do.
   */
  public static LinkedHashMap getWaitingRequests(SharkNetworkManager manager)
  {
    return manager.waitingRequests;
  }

  public static Handler getTimeoutHandler(SharkNetworkManager manager)
  {
    return manager.timeoutHandler;
  }

  public static RequestScheduler getScheduler(SharkNetworkManager manager)
  {
    return manager.scheduler;
  }

  public static SharkRequest getFirstDirectRequest(SharkNetworkManager manager)
  {
    return manager.firstDirectRequest;
  }

  public static SharkRequest getSecondDirectRequest(SharkNetworkManager manager)
  {
    return manager.secondDirectRequest;
  }

  public static HeartbeatManager getHeartbeatManager(SharkNetworkManager manager)
  {
    return manager.heartbeatManager;
  }

  public static void dispatchResponse(SharkNetworkManager manager, boolean primaryChannel, int errorCode, byte[] data, SharkRequest request)
  {
    manager.handleResponse(primaryChannel, errorCode, data, request);
  }

  /**
   * Returns the value it wrote, so the assignment can be used inside an expression.
   */
  public static boolean setSecondChannelBusy(SharkNetworkManager manager, boolean busy)
  {
    manager.secondChannelBusy = busy;
    return busy;
  }

  public static SharkRequest takeWaitingRequest(SharkNetworkManager manager, int requestId)
  {
    return manager.removeWaitingRequest(requestId);
  }

  /**
   * For each of the primary and secondary ids, the current value is copied to saved storage only
   * when it is non-empty and the saved value is empty. A saved value that differs but is not empty
   * is left alone. The heartbeat and timer are then refreshed.
   */
  private void syncStoredIds()
  {
    String str1 = this.config.getPrimaryId();
    String str2 = this.config.getSavedPrimaryId();
    if ((TextUtils.isEmpty(str1)) || (TextUtils.isEmpty(str2)) || (!str1.equals(str2)))
      if ((!TextUtils.isEmpty(str1)) && (TextUtils.isEmpty(str2)))
        this.config.savePrimaryId(str1, false);
    str1 = this.config.getSecondaryId();
    str2 = this.config.getSavedSecondaryId();
    if ((TextUtils.isEmpty(str1)) || (TextUtils.isEmpty(str2)) || (!str1.equals(str2)))
      if ((!TextUtils.isEmpty(str1)) && (TextUtils.isEmpty(str2)))
        this.config.saveSecondaryId(str1, false);
    this.heartbeatManager.update(true, null);
    this.sharkTimer.reset(true, false, 0);
  }

  /**
   * Records event 23 against every command of every pending request, then fetches a fresh primary
   * id without using the cached one.
   */
  private void refreshPrimaryId()
  {
    reportPending(23);
    fetchId(new PrimaryIdCallback(this), false);
  }

  private void refreshSecondaryId()
  {
    reportPending(25);
    fetchId(new SecondaryIdCallback(this), false);
  }

  /**
   * Acts only in background mode. Removing any queued message 10 first means a burst of calls
   * produces a single delivery, three seconds after the last call.
   */
  private void postBackgroundCheck()
  {
    if (!this.environment.options.backgroundMode)
      return;
    this.mainHandler.removeMessages(10);
    this.mainHandler.sendEmptyMessageDelayed(10, 3000L);
  }

  /**
   * Removing the queued message before posting collapses repeated calls into one delivery, one
   * second after the latest call.
   */
  public void scheduleCheck()
  {
    this.mainHandler.removeMessages(4);
    this.mainHandler.sendEmptyMessageDelayed(4, 1000L);
  }

  public void scheduleBackgroundCheck()
  {
    postBackgroundCheck();
  }

  public void scheduleRefresh()
  {
    this.mainHandler.removeMessages(5);
    this.mainHandler.sendEmptyMessageDelayed(5, 1000L);
  }

  public void stopHeartbeat()
  {
    this.heartbeatManager.stop();
  }

  public void triggerTimer()
  {
    this.sharkTimer.trigger();
  }

  public void startUpload()
  {
    requestUpload(new UploadCallback());
  }

  /**
   * Clears any queued message 3 and posts a new one at once, so at most one is waiting.
   */
  public void sendPrimaryIdRequest()
  {
    this.mainHandler.removeMessages(3);
    this.mainHandler.sendEmptyMessage(3);
  }

  public void sendSecondaryIdRequest()
  {
    this.mainHandler.removeMessages(2);
    this.mainHandler.sendEmptyMessage(2);
  }

  public static ArrayList getPendingRequests(SharkNetworkManager manager)
  {
    return manager.pendingRequests;
  }

  public static long setSecondChannelTime(SharkNetworkManager manager, long time)
  {
    manager.secondChannelTime = time;
    return time;
  }

  private SharkRequest removeWaitingRequest(int requestId)
  {
    synchronized (this.waitingRequests)
    {
      return (SharkRequest)this.waitingRequests.remove(Integer.valueOf(requestId));
    }
  }

  public NetworkManager getNetworkManager()
  {
    return this.scheduler.getNetworkManager();
  }

  public static boolean setFirstChannelBusy(SharkNetworkManager manager, boolean busy)
  {
    manager.firstChannelBusy = busy;
    return busy;
  }

  public static void dispatchSecondChannelResult(SharkNetworkManager manager, int code)
  {
    manager.onSecondChannelResult(code);
  }

  /**
   * Copies the list under its lock and then reports from the copy, so tracker calls never hold the
   * pendingRequests lock.
   */
  private void reportPending(int event)
  {
    ArrayList list;
    synchronized (this.pendingRequests)
    {
      list = (ArrayList)this.pendingRequests.clone();
    }
    if ((list != null) && (list.size() > 0))
    {
      for (SharkRequest request : (ArrayList<SharkRequest>)list)
        reportCommands(request, event);
    }
  }

  private void onSecondChannelResult(int code)
  {
    // A zero code posts message 1, the same wake-up that asyncSendShark sends after queuing work.
    if (code == 0)
    {
      this.mainHandler.sendEmptyMessage(1);
    }
    else
    {
      // error codes of this channel are shifted by 600000000
      int errorCode = code > 0 ? Math.abs(-600000000) + code : -600000000 + code;
      // The shifted code fails waiting and pending requests only while the timer reports
      // suspended; otherwise this result has no further effect here.
      if (this.sharkTimer.isSuspended())
        failAll(false, errorCode, true);
    }
  }

  public static long setFirstChannelTime(SharkNetworkManager manager, long time)
  {
    manager.firstChannelTime = time;
    return time;
  }

  public SdkConfig2 getSettings()
  {
    return this.config;
  }

  public static void dispatchFirstChannelResult(SharkNetworkManager manager, int code)
  {
    manager.onFirstChannelResult(code);
  }

  /**
   * Builds an immediate request with no timeout and no deadline, replacing any earlier
   * second-channel direct request. It is not added to pendingRequests, and handler message 20
   * carries arg1 3 to select it.
   */
  public void sendSecondDirect(ArrayList list, CompletionCallback callback)
  {
    (this.secondDirectRequest = new SharkRequest(0, true, false, false, 0L, list, callback, 0L)).secondDirect = true;
    this.mainHandler.obtainMessage(20, 3, 0).sendToTarget();
  }

  public static void dispatchTimeout(SharkNetworkManager manager, SharkRequest request)
  {
    manager.handleTimeout(request);
  }

  public static void dispatchSend(SharkNetworkManager manager, boolean primaryChannel, SharkRequest request)
  {
    manager.sendAsync(primaryChannel, request);
  }

  /**
   * Unlike the second channel, any non-zero code here fails every waiting and pending request. For
   * example, -3 becomes -800000003 and 3 becomes 800000003.
   */
  private void onFirstChannelResult(int code)
  {
    if (code == 0)
      this.mainHandler.sendEmptyMessage(1);
    else
      // error codes of this channel are shifted by 800000000
      failAll(false, code > 0 ? Math.abs(-800000000) + code : -800000000 + code, true);
  }

  public String getHeartbeatStatus()
  {
    return this.heartbeatManager.getStatus();
  }

  /**
   * When useCache is set and a primary id is stored, the callback gets code 0 and that id
   * synchronously, with no network work. Otherwise the callback goes to RequestCallbacks, and the
   * fetch is started by message 6 in foreground mode or by sendPrimaryIdRequest in background
   * mode.
   */
  public void fetchId(AccountInfo callback, boolean useCache)
  {
    if (useCache)
    {
      String id = this.config.getPrimaryId();
      if (!TextUtils.isEmpty(id))
      {
        callback.onResult(0, id);
        return;
      }
    }
    RequestCallbacks localCallbacks = this.callbacks;
    if (localCallbacks != null)
      localCallbacks.onAccountResult(callback);
    if (!this.environment.options.backgroundMode)
    {
      this.mainHandler.removeMessages(6);
      this.mainHandler.sendEmptyMessage(6);
    }
    else
    {
      sendPrimaryIdRequest();
    }
  }

  /**
   * Timeout handling runs on the shared thread pool, not on the handler's looper thread.
   */
  private void handleTimeout(SharkRequest request)
  {
    if (request == null)
      return;
    ThreadPool.runAsync(new TimeoutTask(this, request), "onTimeout");
  }

  /**
   * Decodes the outer packet, finds the request named by its header, checks the server code,
   * chooses the key, then decrypts and decodes the body. Every failure becomes a negative
   * resultCode instead of an exception. Missing data gives -1800, no packet -2300, no header
   * -2200, a bad new key -2000, no valid key -1900, an empty body -2100, empty decrypted data
   * -600, and an undecodable body -2400. Any other exception gives -2500.
   */
  private ParseResult parseResponse(byte[] data)
  {
    ParseResult result = new ParseResult();
    result.resultCode = -1;
    result.requestId = -1;
    result.keyExpired = false;
    try
    {
      if ((data != null) && (data.length != 0))
      {
        ResponsePacket packet = (ResponsePacket)JceSerializer.decode(data, new ResponsePacket(), false);
        if (packet == null)
        {
          result.resultCode = -2300;
        }
        else
        {
          ResponseHeader header = packet.header;
          if (header == null)
          {
            result.resultCode = -2200;
          }
          else
          {
            int requestId = header.requestId;
            // A reply carrying request id 0 skips the key-validity check below.
            boolean noRequestId = requestId == 0;
            result.requestId = requestId;
            SharkRequest request = findRequest(requestId);
            result.request = request;
            int code = header.resultCode;
            if (code != 0)
            {
              result.resultCode = code;
              // Server code 2 marks the session key as expired, which makes handleParseError
              // invalidate the key and possibly retry.
              result.keyExpired = code == 2;
            }
            else
            {
              ConfigEntry secret;
              if (request != null)
                secret = request.secret;
              else
                secret = null;
              byte[] keyData = packet.keyData;
              if ((keyData != null) && (keyData.length > 0))
              {
                // Key material in the reply replaces the secret, derived from the new bytes and
                // the request's current secret; a result that is not valid aborts the parse.
                secret = this.keyManager.updateSecret(keyData, secret);
                if (!ConfigEntry.isValid(secret))
                {
                  result.resultCode = -2000;
                  return result;
                }
              }
              else
              {
                if (secret == null)
                  secret = this.keyManager.getSecretInfo();
                if ((!ConfigEntry.isValid(secret)) && (!noRequestId))
                {
                  result.resultCode = -1900;
                  return result;
                }
              }
              byte[] body = packet.body;
              if ((body != null) && (body.length != 0))
              {
                byte[] plain = PacketUtils.decrypt(AppContextHolder.getContext(), this.environment.getCryptoOption(), KeyUtils.toKeyBytes(secret.secret), body, header.cipherType);
                if ((plain != null) && (plain.length > 0))
                {
                  ResponseBody responseBody = (ResponseBody)JceSerializer.decode(plain, new ResponseBody(), false);
                  if (responseBody == null)
                  {
                    result.resultCode = -2400;
                  }
                  else
                  {
                    result.resultCode = 0;
                    result.body = responseBody;
                  }
                }
                else
                {
                  result.resultCode = -600;
                }
              }
              else
              {
                result.resultCode = -2100;
              }
            }
          }
        }
      }
      else
      {
        result.resultCode = -1800;
      }
    }
    catch (Exception e)
    {
      result.resultCode = -2500;
    }
    return result;
  }

  /**
   * In foreground mode the callback is registered with RequestCallbacks and message 8 is posted,
   * with any queued copy removed first. In background mode the upload goes straight to the timer
   * with the config and environment.
   */
  public void requestUpload(UploadResult callback)
  {
    NetworkEnvironment env = this.environment;
    if (!env.options.backgroundMode)
    {
      RequestCallbacks localCallbacks = this.callbacks;
      if (localCallbacks != null)
        localCallbacks.onUploadResult(callback);
      this.mainHandler.removeMessages(8);
      this.mainHandler.sendEmptyMessage(8);
    }
    else
    {
      this.sharkTimer.submitUpload(new UploadTask(this, callback), this.config, env);
    }
  }

  /**
   * Mirrors the primary-id fetch, using the stored secondary id, onDeviceResult and message 7
   * (foreground) or sendSecondaryIdRequest (background).
   */
  public void fetchId(DeviceResult callback, boolean useCache)
  {
    if (useCache)
    {
      String id = this.config.getSecondaryId();
      if (!TextUtils.isEmpty(id))
      {
        callback.onResult(0, id);
        return;
      }
    }
    RequestCallbacks localCallbacks = this.callbacks;
    if (localCallbacks != null)
      localCallbacks.onDeviceResult(callback);
    if (!this.environment.options.backgroundMode)
    {
      this.mainHandler.removeMessages(7);
      this.mainHandler.sendEmptyMessage(7);
    }
    else
    {
      sendSecondaryIdRequest();
    }
  }

  /**
   * Queues the request first. In background mode it then refreshes the heartbeat, unless any
   * command has cmdId 2, which suppresses that refresh.
   */
  public void sendShark(boolean fromBackground, int type, long timeout, ArrayList list, CompletionCallback callback)
  {
    SharkRequest request = new SharkRequest(type, false, false, false, timeout, list, callback, 0L);
    request.setFromBackground(fromBackground);
    asyncSendShark(request);
    boolean updateHeartbeat = this.environment.options.backgroundMode;
    for (CommandRequest command : (ArrayList<CommandRequest>)list)
    {
      if (command.cmdId == 2)
        updateHeartbeat = false;
    }
    if (updateHeartbeat)
      this.heartbeatManager.update(false, null);
  }

  public void asyncSendShark(SharkRequest request)
  {
    // A null request, or one with no commands, is dropped without queuing, tracking or waking the
    // handler.
    if (request != null)
    {
      ArrayList commands = request.commands;
      if ((commands != null) && (commands.size() > 0))
      {
        synchronized (this.pendingRequests)
        {
          this.pendingRequests.add(request);
        }
        Logger2.i("PELMELIX_SK_HB", "asyncSendShark");
        for (CommandRequest command : (ArrayList<CommandRequest>)request.commands)
        {
          if (command == null)
            continue;
          Logger2.i("PELMELIX_SK_HB", "asyncSendShark, cmdID:" + command.cmdId);
          // Each queued command is recorded with event 20 before the wake-up message is posted.
          this.environment.getTracker().recordCommand("SharkNetwork", command.cmdId, command.seqNo, command, 20);
        }
        this.mainHandler.sendEmptyMessage(1);
      }
    }
  }

  /**
   * Same as sendSecondDirect, but it fills the first-channel slot and sends arg1 2.
   */
  public void sendFirstDirect(ArrayList list, CompletionCallback callback)
  {
    (this.firstDirectRequest = new SharkRequest(0, true, false, false, 0L, list, callback, 0L)).firstDirect = true;
    this.mainHandler.obtainMessage(20, 2, 0).sendToTarget();
  }

  /**
   * Returns null for a null request or when packing fails. For full requests the current secret is
   * stored on the request, so that packRequest encrypts with it and parseResponse can later
   * decrypt the reply with the same secret.
   */
  public byte[] buildRequestBytes(SharkRequest request, boolean cacheHeader, String guid, SdkConfig2 settings)
  {
    if (request == null)
      return null;
    byte[] bytes;
    if (request.shortTag)
    {
      // a short-tag request is sent as its single tag byte
      bytes = new byte[] { request.tag };
    }
    else
    {
      request.secret = this.keyManager.getSecretInfo();
      bytes = packRequest(buildRequestPacket(AppContextHolder.getContext(), cacheHeader, request, request.secret, request.commands, guid, settings, this.environment.options.backgroundMode), guid, request);
    }
    return bytes;
  }

  public void reportRequest(SharkRequest request, int event, int arg1, int arg2)
  {
    this.environment.getTracker().recordRequest("SharkNetwork", event, request, arg1, arg2);
  }

  private void reportCommands(SharkRequest request, int event)
  {
    if (request != null)
    {
      ArrayList commands = request.commands;
      if ((commands != null) && (commands.size() > 0))
      {
        for (CommandRequest command : (ArrayList<CommandRequest>)request.commands)
        {
          if (command == null)
            continue;
          this.environment.getTracker().recordCommand("SharkNetwork", command.cmdId, command.seqNo, command, event);
        }
      }
    }
  }

  /**
   * Requests with no commands are not submitted; otherwise a SendTask runs on this manager's
   * executor.
   */
  private void sendAsync(boolean primaryChannel, SharkRequest request)
  {
    if (request == null)
      return;
    ArrayList commands = request.commands;
    if ((commands != null) && (commands.size() != 0))
      this.executor.submit(new SendTask(this, commands, request));
  }

  /**
   * In cached mode, an ordinary request carries a header only when the new header differs from
   * lastHeader or forceHeader is set, and short-tag requests carry none. For example, two
   * back-to-back ordinary requests with identical settings send a header on the first only.
   * Direct, no-retry and uncached requests always get a fresh header, and they update the cache
   * only when cacheHeader is true.
   */
  private RequestPacket buildRequestPacket(Context context, boolean cacheHeader, SharkRequest request, ConfigEntry secret, ArrayList commands, String guid, SdkConfig2 settings, boolean background)
  {
    RequestPacket packet = new RequestPacket();
    packet.requestId = request.requestId;
    packet.commands = commands;
    if ((cacheHeader) && (!request.firstDirect) && (!request.secondDirect) && (!request.isNoRetry))
    {
      // the header is only attached when it changed or a reset was requested
      if (!request.shortTag)
      {
        RequestHeader header = buildHeader(context, false, secret, guid, settings, background);
        if (!valuesEqual(header, this.lastHeader))
        {
          packet.header = header;
          this.lastHeader = header;
          this.forceHeader = false;
        }
        else if (this.forceHeader)
        {
          packet.header = header;
          this.lastHeader = header;
          this.forceHeader = false;
        }
      }
    }
    else
    {
      RequestHeader header = packet.header = buildHeader(context, false, secret, guid, settings, background);
      if (cacheHeader)
      {
        this.lastHeader = header;
        this.forceHeader = false;
      }
    }
    return packet;
  }

  /**
   * Encodes the packet, compresses it, then encrypts it with the request's session key. Without a
   * valid key, a new key from the key manager is used and its key bytes travel in keyData with a
   * null session id, and event 21 is recorded. Any null step or Throwable returns null.
   */
  private byte[] packRequest(RequestPacket packet, String guid, SharkRequest request)
  {
    try
    {
      byte[] data = JceSerializer.encode(packet);
      if (data == null)
        return null;
      SharkPacket sharkPacket = new SharkPacket();
      SharkPacketHeader header = new SharkPacketHeader();
      sharkPacket.header = header;
      header.protocolVersion = 20;
      header.guid = guid;
      header.clientType = this.environment.getClientType();
      header.requestId = packet.requestId;
      header.sequence = packet.sequence;
      byte[] compressed = PacketUtils.compress(data, header);
      if (compressed == null)
        return null;
      if (ConfigEntry.isValid(request.secret))
      {
        sharkPacket.keyData = null;
        sharkPacket.header.sessionId = request.secret.sessionId;
        sharkPacket.body = PacketUtils.encrypt(compressed, KeyUtils.toKeyBytes(request.secret.secret), this.environment.getCryptoOption());
      }
      else
      {
        // no valid session key yet: send a new key along with the packet
        Pair pair = this.keyManager.getSecretPair2(request);
        String key = (String)pair.first;
        sharkPacket.keyData = (byte[])pair.second;
        sharkPacket.header.sessionId = null;
        sharkPacket.body = PacketUtils.encrypt(compressed, KeyUtils.toKeyBytes(key), this.environment.getCryptoOption());
        reportRequest(request, 21, 0, 0);
      }
      return JceSerializer.encode(sharkPacket);
    }
    catch (Throwable e)
    {
      return null;
    }
  }

  /**
   * A null settings object gives a null header. clearSession forces an empty session id, and
   * productId is -1 when settings have none.
   */
  private RequestHeader buildHeader(Context context, boolean clearSession, ConfigEntry secret, String guid, SdkConfig2 settings, boolean background)
  {
    if (settings == null)
      return null;
    RequestHeader header = new RequestHeader();
    String sessionId = secret != null ? secret.sessionId : "";
    header.sessionId = !clearSession ? sessionId : "";
    header.sdkVersion = settings.getSdkVersion();
    header.networkType = PhoneInfoUtil.getNetworkType(context);
    header.networkSubtype = PhoneInfoUtil.getNetworkSubtype(context);
    if (settings.hasProductId())
      header.productId = settings.getProductId();
    else
      header.productId = -1;
    header.guid = guid;
    header.buildNumber = settings.getBuildNumber();
    header.channelId = settings.getChannelId();
    header.deviceEntry = settings.getDeviceEntry();
    header.timerEntry = this.sharkTimer.getTimerEntry();
    if (this.processTag == null)
      this.processTag = (background ? "b" : "f") + android.os.Process.myPid();
    header.processTag = this.processTag;
    return header;
  }

  /**
   * Only the first item with status 3 matters; it sets forceHeader so the next cached-mode packet
   * repeats its header.
   */
  private void checkHeaderReset(ArrayList list)
  {
    if ((list != null) && (list.size() > 0))
    {
      for (CommandItem item : (ArrayList<CommandItem>)list)
      {
        if ((item == null) || (item.status != 3))
          continue;
        this.forceHeader = true;
        return;
      }
    }
  }

  /**
   * A transport error fails only the given request, or every waiting request when none is given.
   * Single-byte replies are handled before any parsing. A parsed reply is then matched to its
   * request, checked for errors, and its items dispatched.
   */
  private void handleResponse(boolean primaryChannel, int errorCode, byte[] data, SharkRequest request)
  {
    SharkRequest target = request;
    if (errorCode != 0)
    {
      if (request != null)
        notifyListener(primaryChannel, request, errorCode, 0, null);
      else
        failAll(primaryChannel, errorCode, false);
      return;
    }
    if ((data != null) && (data.length != 0))
    {
      if (handleShortResponse(data))
        return;
      ParseResult result = parseResponse(data);
      if ((request == null) || (request.requestId == -1))
      {
        int responseRequestId = result.requestId;
      }
      // Without a caller-supplied request, the target is whatever request the reply's id matched,
      // which may be null.
      if (request == null)
        target = result.request;
      if (result.resultCode != 0)
      {
        handleParseError(primaryChannel, target, result);
        return;
      }
      ResponseBody body = result.body;
      ArrayList commands = body.commands;
      if ((commands != null) && (commands.size() != 0))
      {
        checkHeaderReset(commands);
        ArrayList callbackItems = dispatchCommands(primaryChannel, body, commands);
        // The request callback runs only when some item came back with an error; items passed to
        // the CommandSender do not trigger it.
        if ((callbackItems != null) && (callbackItems.size() > 0))
        {
          for (CommandItem item : (ArrayList<CommandItem>)callbackItems)
          {
            if (item == null)
              continue;
            // The size field is the data length plus 4 and the item count; 120 bytes with 3 items
            // gives "124/3".
            this.environment.getTracker().recordResponse("SharkNetwork", item.cmdId, item.seqNo, 61, errorCode, String.format("%d/%d", Integer.valueOf(data.length + 4), Integer.valueOf(commands.size())));
          }
          if (target != null)
            notifyListener(primaryChannel, target, 0, body.responseId, callbackItems);
        }
        // The first successful reply in background mode, while the timer is not suspended, starts
        // one primary-id fetch that prefers the cached id.
        if ((!this.startupIdRequested) && (!this.sharkTimer.isSuspended()) && (this.environment.options.backgroundMode))
        {
          this.startupIdRequested = true;
          fetchId(new StartupIdCallback(), true);
        }
        return;
      }
      // A decoded body with no command items is reported to the target as an error.
      notifyListener(primaryChannel, target, -21002600, body.responseId, null);
      return;
    }
    if (request != null)
      notifyListener(primaryChannel, request, -21001805, 0, null);
    else
      failAll(primaryChannel, -21001805, false);
  }

  /**
   * An expired key is invalidated first. A request that has not been retried, and is not the
   * first-channel direct request, is queued again as message 11 after 100 ms with retryCount
   * raised, so a second expiry reports the error instead.
   */
  private void handleParseError(boolean primaryChannel, SharkRequest request, ParseResult result)
  {
    int code = result.resultCode;
    if (result.keyExpired)
    {
      if (request != null)
      {
        ConfigEntry secret = request.secret;
        this.keyManager.invalidateSecret(secret, request.requestId);
        if (request.retryCount == 0)
        {
          reportCommands(request, 22);
          // retry once with a fresh key
          if (!request.firstDirect)
          {
            request.retryCount++;
            Message message = this.mainHandler.obtainMessage(11, request);
            this.mainHandler.sendMessageDelayed(message, 100L);
          }
          else
          {
            notifyListener(primaryChannel, request, code, 0, null);
          }
        }
        else
        {
          notifyListener(primaryChannel, request, code, 0, null);
        }
      }
      else
      {
        failAll(primaryChannel, code, false);
      }
    }
    else if (request != null)
    {
      notifyListener(primaryChannel, request, code, 0, null);
    }
    else
    {
      failAll(primaryChannel, code, false);
    }
  }

  /**
   * Checks the two direct requests before the waiting map, and returns null when nothing has that
   * id.
   */
  private SharkRequest findRequest(int requestId)
  {
    SharkRequest request = this.firstDirectRequest;
    if ((request == null) || (request.requestId != requestId))
    {
      request = this.secondDirectRequest;
      if ((request == null) || (request.requestId != requestId))
      {
        synchronized (this.waitingRequests)
        {
          request = (SharkRequest)this.waitingRequests.get(requestId);
        }
      }
    }
    return request;
  }

  /**
   * Cancels the request's timeout message and removes it from the waiting map before calling back.
   * Exceptions from the callback are swallowed, so one bad callback cannot stop a failAll loop.
   */
  private void notifyListener(boolean primaryChannel, SharkRequest request, int errorCode, int responseId, ArrayList list)
  {
    if (request == null)
      return;
    try
    {
      this.timeoutHandler.removeMessages(1, request);
      removeWaitingRequest(request.requestId);
      CompletionCallback callback = request.callback;
      if (callback != null)
        callback.onResult(primaryChannel, errorCode, responseId, list);
    }
    catch (Exception e)
    {
    }
  }

  /**
   * Drains the map, and optionally the pending list, under their own locks. Callbacks then run
   * after both locks are released.
   */
  private void failAll(boolean primaryChannel, int errorCode, boolean includePending)
  {
    ArrayList list = new ArrayList();
    synchronized (this.waitingRequests)
    {
      list.addAll(this.waitingRequests.values());
      this.waitingRequests.clear();
    }
    if (includePending)
    {
      synchronized (this.pendingRequests)
      {
        list.addAll(this.pendingRequests);
        this.pendingRequests.clear();
      }
    }
    for (SharkRequest request : (ArrayList<SharkRequest>)list)
      notifyListener(primaryChannel, request, errorCode, 0, null);
  }

  // a single-byte response acknowledges the request registered for that tag
  private boolean handleShortResponse(byte[] data)
  {
    // Any single-byte reply returns true, even when no request matches its tag, so it is never
    // parsed as a full packet.
    if (!PacketUtils.isSingleByte(data))
      return false;
    byte tag = data[0];
    int requestId = this.environment.getTracker().findRequestIdByTag(tag);
    if (requestId >= 0)
    {
      SharkRequest request;
      synchronized (this.waitingRequests)
      {
        request = (SharkRequest)this.waitingRequests.get(requestId);
      }
      if (request != null)
        notifyListener(true, request, 0, 0, null);
    }
    return true;
  }

  /**
   * Returns the items reporting an error. Other items go to the CommandSender, split by whether
   * they carry data. A non-null input always yields a list, possibly empty.
   */
  private final ArrayList dispatchCommands(boolean primaryChannel, ResponseBody body, ArrayList list)
  {
    if (list == null)
      return null;
    ArrayList result = new ArrayList();
    int size = list.size();
    for (int index = 0; index < size; index++)
    {
      CommandItem item = (CommandItem)list.get(index);
      if (item != null)
      {
        boolean error = PacketUtils.hasError(item);
        boolean withData = PacketUtils.hasData(item);
        if (error)
          result.add(item);
        else if (withData)
          this.commandSender.onDataCommand(primaryChannel, body.responseId, item);
        else
          this.commandSender.onEmptyCommand(primaryChannel, body.responseId, item);
      }
    }
    return result;
  }

  /**
   * Compares the header fields one by one, with null-safe helpers for strings and entries; two
   * null headers count as equal.
   */
  private static boolean valuesEqual(RequestHeader first, RequestHeader second)
  {
    if ((first == null) && (second == null))
      return true;
    if ((first == null) || (second == null))
      return false;
    if ((first.networkType != second.networkType) || (first.productId != second.productId))
      return false;
    if (!valuesEqual(first.guid, second.guid))
      return false;
    if (!valuesEqual(first.processTag, second.processTag))
      return false;
    if (!valuesEqual(first.sessionId, second.sessionId))
      return false;
    if (first.sdkVersion != second.sdkVersion)
      return false;
    if (first.networkSubtype != second.networkSubtype)
      return false;
    if (first.buildNumber != second.buildNumber)
      return false;
    if (first.channelId != second.channelId)
      return false;
    if (!valuesEqual(first.deviceEntry, second.deviceEntry))
      return false;
    if (!valuesEqual(first.timerEntry, second.timerEntry))
      return false;
    return true;
  }

  private static boolean valuesEqual(String first, String second)
  {
    if ((first == null) && (second == null))
      return true;
    if ((first == null) || (second == null))
      return false;
    return first.equals(second);
  }

  /**
   * Entries match when both their type and their string value match.
   */
  private static boolean valuesEqual(ValueEntry first, ValueEntry second)
  {
    if ((first == null) && (second == null))
      return true;
    if ((first == null) || (second == null))
      return false;
    if ((first.type != second.type) || (!valuesEqual(first.value, second.value)))
      return false;
    return true;
  }

  /**
   * The key, heartbeat and timer helpers receive this manager before the scheduler is built. Both
   * handlers use the environment's looper, so their messages run on that looper's thread.
   */
  public SharkNetworkManager(Context context, SdkConfig2 config, RequestCallbacks callbacks, CommandSender commandSender, NetworkEnvironment environment)
  {
    this.context = context;
    this.config = config;
    this.callbacks = callbacks;
    this.commandSender = commandSender;
    this.environment = environment;
    int serviceType = environment.options.serviceType;
    this.keyManager = new KeyManager(context, this);
    this.heartbeatManager = new HeartbeatManager(context, this, serviceType);
    this.sharkTimer = new SharkTimer(context, this, serviceType);
    this.executor = ThreadPool.newExecutor("SharkNetwork-SharkRunPool");
    this.scheduler = new RequestScheduler(context, config, serviceType, this.schedulerCallback, this);
    this.mainHandler = new MainHandler(this, this.environment.getLooper());
    this.timeoutHandler = new MessageHandler2(this, this.environment.getLooper());
  }

  public static void runRefreshPrimaryId(SharkNetworkManager manager)
  {
    manager.refreshPrimaryId();
  }

  public static SharkTimer getSharkTimer(SharkNetworkManager manager)
  {
    return manager.sharkTimer;
  }

  public static void runRefreshSecondaryId(SharkNetworkManager manager)
  {
    manager.refreshSecondaryId();
  }

  /**
   * One batch of commands with its callback and send flags. The requestId is drawn from a shared
   * counter at construction; secret and retryCount are filled in later, while the request is sent
   * or retried.
   */
  public static class SharkRequest
  {
    public ConfigEntry secret;
    public int type = 0;
    public boolean immediate = false;
    public boolean firstDirect = false;
    public boolean secondDirect = false;
    public boolean isNoRetry = false;
    public boolean shortTag = false;
    public boolean processed = false;
    public long createTime = System.currentTimeMillis();
    public boolean notified = false;
    public byte tag = 0;
    public long deadline = -1L;
    public boolean fromBackground = false;
    public int retryCount = 0;
    public long timeout;
    public ArrayList commands;
    public CompletionCallback callback;
    public int requestId;

    public void setFromBackground(boolean fromBackground)
    {
      this.fromBackground = fromBackground;
    }

    public boolean isImmediate()
    {
      return this.immediate;
    }

    public SharkRequest(int type, boolean immediate, boolean shortTag, boolean isNoRetry, long timeout, ArrayList commands, CompletionCallback callback, long deadline)
    {
      this.type = type;
      this.immediate = immediate;
      this.shortTag = shortTag;
      this.isNoRetry = isNoRetry;
      this.timeout = timeout;
      this.commands = commands;
      this.callback = callback;
      this.requestId = ConfigHolder.getSecondary().nextRequestId();
      this.deadline = deadline;
    }

    /**
     * Short-tag and no-retry requests count as lightweight.
     */
    public boolean isLightweight()
    {
      return (this.shortTag) || (this.isNoRetry);
    }

    // a request counts as expired ten minutes after creation
    public boolean isExpired()
    {
      // The absolute difference also treats a clock moved back by ten minutes or more as expired;
      // a request created exactly 600000 ms ago counts as expired.
      return Math.abs(System.currentTimeMillis() - this.createTime) >= 600000L;
    }
  }

  /**
   * Receives the pending callback for a foreground id or upload request before the handler message
   * that starts the work is posted.
   */
  public static abstract interface RequestCallbacks
  {
    public abstract void onAccountResult(AccountInfo callback);

    public abstract void onUploadResult(UploadResult callback);

    public abstract void onDeviceResult(DeviceResult callback);
  }

  /**
   * Receives every reply item that has no error, split by whether the item carries data.
   */
  public static abstract interface CommandSender
  {
    public abstract long onDataCommand(boolean primaryChannel, int responseId, CommandItem item);

    public abstract long onEmptyCommand(boolean primaryChannel, int responseId, CommandItem item);
  }

  /**
   * Called with the channel flag, an error code (0 on success), the reply's response id, and
   * either the error items or null.
   */
  public static abstract interface CompletionCallback
  {
    public abstract void onResult(boolean paramBoolean, int paramInt1, int paramInt2, ArrayList paramArrayList);
  }
}
