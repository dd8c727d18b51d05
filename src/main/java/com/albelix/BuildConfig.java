package com.albelix;

/** What the build writes about the app (the Android build generates this class): its flavour. */
public final class BuildConfig {
    public static final String FLAVOR = "lambethcouncil";

    private BuildConfig() {
    }
}
