package l70;

public final class a_2 {
    /**
     * These are compile-time constants, so Java inlines them into callers and users must be
     * recompiled after a change.
     */
    public static final  boolean a = false;
    public static final  String  b = "org.jetbrains.anko.commons";
    public static final  String  c = "release";
    public static final  String  d = "";
    public static final  int     e = 106;
    public static final  String  f = "0.10.8";
}
