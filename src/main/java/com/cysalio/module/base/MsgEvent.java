/*
 * Plain event carrying a code in what plus an optional int or object payload, posted on EventBus;
 * BaseActivity posts what 1003 with a Boolean connectivity flag.
 */
package com.cysalio.module.base;

public class MsgEvent {
    public int what;
    public int arg;
    public Object obj;

    public static MsgEvent obtain(int what) {
        MsgEvent event = new MsgEvent();
        event.what = what;
        return event;
    }

    public static MsgEvent obtain(int what, Object obj) {
        MsgEvent event = new MsgEvent();
        event.obj = obj;
        event.what = what;
        return event;
    }

    public static MsgEvent obtainInt(int what, int arg) {
        MsgEvent event = new MsgEvent();
        event.arg = arg;
        event.what = what;
        return event;
    }

    @Override
    public boolean equals(Object obj) {
        // Equality looks only at what, so two events with the same code but different payloads
        // compare equal.
        return obj instanceof MsgEvent && what == ((MsgEvent) obj).what;
    }
}
