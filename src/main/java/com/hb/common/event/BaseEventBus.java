package com.hb.common.event;

/** An event posted on EventBus to the base screens that listen (eventBusEnable). */
public class BaseEventBus {

    public final int code;
    public final Object data;

    public BaseEventBus(int code, Object data) {
        this.code = code;
        this.data = data;
    }
}
