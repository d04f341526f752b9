package com.alleno.suibianjie.one.model.event;

/**
 * Posted by a step of the multi-step supplement when it is done: type "1", "2" or "3" for the
 * first, second or third step.
 */
public class SupplementNewEvent {
    private String type;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
