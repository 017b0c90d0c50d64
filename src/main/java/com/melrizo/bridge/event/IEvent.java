/*
 * Base type for bridge events: each carries a name fixed at construction, JSON parameters set
 * afterwards, and a type that only subclasses can assign since it has no setter. Subclasses decide
 * how they attach to a module.
 */
package com.melrizo.bridge.event;

import com.melrizo.bridge.module.IModule;

import org.json.JSONObject;

public abstract class IEvent {

    protected String eventName;

    protected JSONObject eventParams;

    protected String eventType;

    protected IEvent(String eventName)
    {
        this.eventName = eventName;
    }

    public abstract void AttachModule(IModule module);

    public String getEventName()
    {
        return this.eventName;
    }

    public JSONObject getEventParams()
    {
        return this.eventParams;
    }

    public String getEventType()
    {
        return this.eventType;
    }

    public void setEventParams(JSONObject pJParams)
    {
        this.eventParams = pJParams;
    }
}
