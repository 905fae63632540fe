package pelmelix.core;

import com.qq.taf.jce.JceStruct;

/**
 * Turns a network completion into a CloudHandler result. Success requires both error codes to be
 * zero and a non-null body, which is then cast to CloudResponse. Otherwise the listener gets the
 * network error if it is non-zero, else the server error: net 0 and server 5 yields 5, while net
 * -3 and server 5 yields -3.
 */
public final class ResponseCallback implements ResponseListener
{
  public final CloudHandler.ResultCallback listener;
  public final VersionInfo request;
  public final CloudHandler manager;

  public ResponseCallback(CloudHandler manager, CloudHandler.ResultCallback listener, VersionInfo request)
  {
    this.manager = manager;
    this.listener = listener;
    this.request = request;
  }

  @Override
  public final void onFinish(int serviceId, int cmdId, int netErrCode, int serverErrCode, JceStruct respJce)
  {
    CloudHandler.ResultCallback listener = this.listener;
    if ((netErrCode == 0) && (serverErrCode == 0) && (respJce != null))
    {
      CloudResponse cloudResponse = (CloudResponse)respJce;

      CloudHandler.handleResponse(this.manager, cloudResponse, listener, this.request);
    }
    else {
      listener.onResult(netErrCode == 0 ? serverErrCode : netErrCode, null);
    }
  }//end onFinish()
}
