package com.quavevo.mykaliBusiness;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
