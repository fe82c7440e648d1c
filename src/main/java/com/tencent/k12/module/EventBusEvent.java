/*
 * Carries a named event with an optional data payload through EventBus. getEventName returns
 * whatever name was passed at construction. The three constants are names such events can carry.
 */
package com.tencent.k12.module;

import org.greenrobot.eventbus.NamedEvent;

public class EventBusEvent implements NamedEvent
{
    public static final String TEACHER_CHANGE_EVENT = "ev_teacher_change";
    public static final String CLOSE_CAMERA_EVENT = "ev_close_camera";
    public static final String OPEN_CAMERA_EVENT = "ev_open_camera";

    private String eventName;
    public Object data;

    /**
     * Both the name and the data stay null.
     */
    public EventBusEvent()
    {
        this(null, null);
    }

    public EventBusEvent(String eventName)
    {
        this(eventName, null);
    }

    public EventBusEvent(String name, Object data)
    {
        this.eventName = name;
        this.data = data;

    }

    @Override
    public String getEventName()
    {
        return eventName;
    }
}
