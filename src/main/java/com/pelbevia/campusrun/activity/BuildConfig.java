package com.pelbevia.campusrun.activity;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
