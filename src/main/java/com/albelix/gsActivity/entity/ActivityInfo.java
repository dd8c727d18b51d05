package com.albelix.gsActivity.entity;

/**
 * The activity a slot picker shows slots of.
 */
public class ActivityInfo {
    public String id;
}
