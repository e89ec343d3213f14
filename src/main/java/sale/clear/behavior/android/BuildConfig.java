package sale.clear.behavior.android;

public final class BuildConfig {

    // Library package
    public static final String LIBRARY_PACKAGE_NAME = "sale.clear.behavior.android";

    // SDK version
    public static final String SDKVersion = "6.0.4";

    // URL's
    public static final String PROFILE_URL_BASE = "https://device.sdk-vendor.example/api/profiler";
    public static final String DEVICECHECK_URL_BASE = "https://devicecheck.sdk-vendor.example/api/v1";

    // Debug
    public static final boolean DEBUG = false;

    // Build type
    public static final String BUILD_TYPE = "release";
}
