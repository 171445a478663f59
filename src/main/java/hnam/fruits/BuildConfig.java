package hnam.fruits;

public final class BuildConfig {
    public static final boolean DEBUG = true;
}
