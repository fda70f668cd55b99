package com.elberen.warinc.uc;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
