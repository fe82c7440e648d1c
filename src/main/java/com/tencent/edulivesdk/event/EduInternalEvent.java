/*
 * Named event with an optional payload. getEventName returns the name given at construction, which
 * is null with the no-argument constructor; data stays null unless it is passed in or assigned
 * through the public field.
 */
package com.tencent.edulivesdk.event;

import org.greenrobot.eventbus.NamedEvent;

public class EduInternalEvent implements NamedEvent {
    private String eventName;
    public Object data;

    public EduInternalEvent() {
        this(null,null);
    }

    public EduInternalEvent(String name){
        this(name,null);
    }
    public EduInternalEvent(String name,Object data) {
        this.eventName = name;
        this.data = data;
    }

    @Override
    public String getEventName() {
        return this.eventName;
    }
}
