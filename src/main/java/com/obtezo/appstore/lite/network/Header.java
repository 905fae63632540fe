/*
 * Holds a request header's token, area id and message code, and renders them as a JSON string
 * through toString.
 */
package com.obtezo.appstore.lite.network;

import org.json.JSONException;
import org.json.JSONObject;

public class Header {
    private String acToken;
    private String areaId;
    private int messageCode;

    public String getAcToken() {
        return acToken;
    }

    public String getAreaId() {
        return areaId;
    }

    public int getMessageCode() {
        return messageCode;
    }

    public void setAcToken(String acToken) {
        this.acToken = acToken;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    /**
     * Only positive codes are stored; 0 or a negative value throws RuntimeException and keeps the
     * old code, so a header never set still holds 0.
     */
    public void setMessageCode(int messageCode) {
        if (messageCode > 0) {
            this.messageCode = messageCode;
            return;
        }
        throw new RuntimeException("invalid message code.");
    }

    @Override
    public String toString() {
        JSONObject json = new JSONObject();
        try {
            // org.json's put drops a key whose value is null, so with areaId unset the output
            // holds only mcd and, if set, acToken.
            json.put("mcd", messageCode);
            json.put("areaId", areaId);
            json.put("acToken", acToken);
            return json.toString();
        } catch (JSONException e) {
            // Returns an empty string rather than partial JSON if a put throws.
            return "";
        }
    }
}
