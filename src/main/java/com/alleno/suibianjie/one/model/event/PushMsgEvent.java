/*
 * Holds a show flag and an integer message version, which default to false and 0 until set; the
 * flag's accessors are isShow and setShow.
 */
package com.alleno.suibianjie.one.model.event;

public class PushMsgEvent {
    private boolean isShow;
    private int msgVersion;

    public int getMsgVersion() {
        return msgVersion;
    }

    public boolean isShow() {
        return isShow;
    }

    public void setMsgVersion(int msgVersion) {
        this.msgVersion = msgVersion;
    }

    public void setShow(boolean show) {
        isShow = show;
    }
}
