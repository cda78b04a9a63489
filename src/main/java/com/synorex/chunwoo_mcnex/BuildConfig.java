package com.synorex.chunwoo_mcnex;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
