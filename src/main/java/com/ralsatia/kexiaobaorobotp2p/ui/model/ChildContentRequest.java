/*
 * Collects the parameters of a child-content request and turns them into a key-value map. A caller
 * fills one instance through childRequest or hotRuest, each of which returns this so the call can
 * be chained. It then calls toMap, or toAudioMap for the two extra audio keys. The map keys match
 * the SerializedName keys of the fields.
 */
package com.ralsatia.kexiaobaorobotp2p.ui.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * 亲子内容请求类，通用，具体请求封装成MAP
 */
public class ChildContentRequest implements Serializable {

    /**
     * app_id : -
     * device_id : -
     * app_uid : -
     * timestamp : -
     * nonce : -
     * signature : -
     * cat_ids : -
     * offset : 0
     * limit : 10
     */

    @SerializedName("app_id")
    public String app_id;
    @SerializedName("device_id")
    public String device_id;
    @SerializedName("app_uid")
    public String app_uid;
    @SerializedName("timestamp")
    public String timestamp;
    @SerializedName("nonce")
    public String nonce;
    @SerializedName("signature")
    public String signature;
    @SerializedName("cat_ids")
    public String cat_ids;
    @SerializedName("offset")
    public int offset;
    @SerializedName("limit")
    public int limit;
    @SerializedName("listtype")
    public String listType;

    /**
     * Sets the common fields plus the category list and returns this. listType keeps whatever
     * value it had, so on a new object toMap sends cat_ids but no listtype.
     */
    public ChildContentRequest childRequest(String appId, String deviceId, String appUid, String timestamp, String nonce, String signature, int offset, int limit, String catIds){
        this.app_id = appId;
        this.device_id = deviceId;
        this.app_uid = appUid;
        this.timestamp = timestamp;
        this.nonce = nonce;
        this.signature = signature;
        this.offset = offset;
        this.limit = limit;
        // Wraps the text in brackets: catIds "12,15" becomes "[12,15]". A null catIds gives
        // "[null]", so cat_ids is never null after this call.
        this.cat_ids = "[" + catIds + "]";

        return this;
    }

    /**
     * Works like childRequest but sets listType instead of cat_ids. cat_ids keeps any earlier
     * value, so reusing an object filled by childRequest sends both keys.
     */
    public ChildContentRequest hotRuest(String appId, String deviceId, String appUid, String timestamp, String nonce, String signature, int offset, int limit, String listType){
        this.app_id = appId;
        this.device_id = deviceId;
        this.app_uid = appUid;
        this.timestamp = timestamp;
        this.nonce = nonce;
        this.signature = signature;
        this.offset = offset;
        this.limit = limit;
        this.listType = listType;

        return this;
    }

    /**
     * Builds a new HashMap on each call. offset and limit are boxed as Integers and always
     * present, even when 0. cat_ids and listtype appear only when they are non-null.
     */
    public Map<String, Object> toMap() {
        Map<String , Object> result = new HashMap<>();
        result.put("app_id", app_id);
        result.put("device_id", device_id);
        result.put("app_uid", app_uid);
        result.put("timestamp", timestamp);
        result.put("nonce", nonce);
        result.put("signature", signature);
        result.put("offset", offset);
        result.put("limit", limit);

        if (cat_ids != null) {
            result.put("cat_ids", cat_ids);
        }

        if (this.listType != null) {
            result.put("listtype", listType);
        }

        return result;
    }

    /**
     * Adds verbose and chapter to a fresh toMap result, so the extra keys never change the
     * request's own fields.
     */
    public Map<String, Object> toAudioMap(int verbose, int chapter) {
        Map<String, Object> map = toMap();
        map.put("verbose", verbose);
        map.put("chapter" , chapter);
        return map;
    }
}
