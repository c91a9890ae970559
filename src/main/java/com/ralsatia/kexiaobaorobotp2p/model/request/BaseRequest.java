/*
 * Supplies the app_id and timestamp fields that every request body here inherits.
 */
package com.ralsatia.kexiaobaorobotp2p.model.request;

public class BaseRequest {

    public String app_id;
    public String timestamp;
}
