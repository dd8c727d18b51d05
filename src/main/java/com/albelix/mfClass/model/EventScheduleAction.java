package com.albelix.mfClass.model;

/**
 * One step of the action chain that a schedule button runs; a step is finished once completed
 * or done is set.
 */
@org.parceler.Parcel
public class EventScheduleAction {
    public MFEventScheduleButtons.ActionType type;
    public boolean completed;
    public boolean done;
    public boolean licenceChecked;

    public EventScheduleAction() {
    }

    public EventScheduleAction(MFEventScheduleButtons.ActionType type) {
        this.type = type;
    }

    public final boolean isFinished() {
        return completed || done;
    }
}
