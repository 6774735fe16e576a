package com.telveria.deutscheapps;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
