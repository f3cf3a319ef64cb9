package com.hb.adcore.utils.common;

/** Event names of the app records sent to the log server. */
public enum AppLogType {
    /** App start, sent at once. */
    as("as"),
    /** Battery level, appended to every app batch. */
    pr("pr"),
    /** The user's first ad price. */
    em("em");

    private final String eventName;

    AppLogType(String eventName) {
        this.eventName = eventName;
    }

    public String getEventName() {
        return eventName;
    }
}
