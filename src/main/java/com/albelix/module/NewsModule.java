package com.albelix.module;


/**
 * The club's news articles.
 */
public class NewsModule extends Module {
    public NewsModule() {
        super(ModuleType.NEWS);
    }
}
