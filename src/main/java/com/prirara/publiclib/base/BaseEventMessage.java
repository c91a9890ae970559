package com.prirara.publiclib.base;

/**
 * An event posted on the buses: its type (one of the EVENT_ names, or another text) and a value.
 */
public class BaseEventMessage<T> {
    public static final String EVENT_LOGOUT = "event_logout";
    public static final String EVENT_UPDATA_DEVICE_LIST = "event_updata_device_list";

    private final String type;
    private final T data;

    public BaseEventMessage(String type, T data) {
        this.type = type;
        this.data = data;
    }

    public String getType() {
        return type;
    }

    public T getData() {
        return data;
    }
}
