package org.greenrobot.eventbus;

/**
 * Stand-in for the named-event type of the project's EventBus build (EventBus 3.1.1 as served has
 * none): an event that carries the name subscribers match on.
 */
public interface NamedEvent {
    String getEventName();
}
