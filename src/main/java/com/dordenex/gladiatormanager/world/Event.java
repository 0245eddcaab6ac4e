/*
 * Base event holding a name, an EventType and a week; the week is protected so subclasses can
 * change it, while the other fields are fixed.
 */
package com.dordenex.gladiatormanager.world;

import com.dordenex.gladiatormanager.enums.EventType;

import java.util.UUID;

public class Event {

    private final String id;

    // General fields
    private final String name;
    private final EventType type;

    protected int week;

    public Event(String name, int week, EventType type) {
        // A new random id per instance keeps otherwise identical events distinguishable.
        this.id = UUID.randomUUID().toString();
        this.name = name;
        this.week = week;
        this.type = type;
    }

    public String getId() {
        return id;
    }

    public EventType getType() {
        return type;
    }

    public int getWeek() {
        return this.week;
    }

    public String getName() {
        return this.name;
    }

    public void Details()
    {

    }
}
