package app.anko;

public final class BuildConfig {
    /**
     * These are compile-time constants, so Java inlines them into callers and users must be
     * recompiled after a change.
     */
    public static final  boolean DEBUG = false;
    public static final  String  APPLICATION_ID = "org.jetbrains.anko.commons";
    public static final  String  BUILD_TYPE = "release";
    public static final  String  FLAVOR = "";
    public static final  int     VERSION_CODE = 106;
    public static final  String  VERSION_NAME = "0.10.8";
}
