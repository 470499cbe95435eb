/*
 * getInstance shares the default EventBus held in a static field. bindContainerAndHandler passes a
 * handler and its container to LifeCycleComponentManager, then returns that same handler so the
 * call can be chained.
 */
package com.braratro.app.bean.event;

import com.braratro.app.base.lifecycle.LifeCycleComponentManager;

import org.greenrobot.eventbus.EventBus;

public class EventCenter {
    private static final EventBus instance = EventBus.getDefault();

    public EventCenter() {
    }

    public static final EventBus getInstance() {
        return instance;
    }

    public static SimpleEventHandler bindContainerAndHandler(Object container, SimpleEventHandler eventHandler) {
        LifeCycleComponentManager.tryAddComponentToContainer(eventHandler, container);
        return eventHandler;
    }
}
