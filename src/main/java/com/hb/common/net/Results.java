package com.hb.common.net;

/** The server's answer envelope: {"code":..., "msg":..., "data":...}. */
public class Results<T> {

    private int code;
    private String msg;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
