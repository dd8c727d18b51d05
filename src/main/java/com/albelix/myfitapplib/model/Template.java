package com.albelix.myfitapplib.model;

/**
 * The template of a module's Facebook post (Module.facebookTemplate); the app keeps it with the
 * module and reads none of its values.
 */
@org.parceler.Parcel
public class Template {
}
