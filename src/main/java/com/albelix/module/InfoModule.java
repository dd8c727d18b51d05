package com.albelix.module;


/**
 * The club's information articles.
 */
public class InfoModule extends Module {
    public InfoModule() {
        super(ModuleType.INFO);
    }
}
