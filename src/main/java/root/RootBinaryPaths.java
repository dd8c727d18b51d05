package root;

/** The folders of a device where a root binary (such as su) is looked for. */
public final class RootBinaryPaths {

    private static final String[] PATHS = {
            "/sbin/", "/system/bin/", "/system/xbin/", "/system/sd/xbin/", "/system/bin/failsafe/",
            "/data/local/", "/data/local/bin/", "/data/local/xbin/", "/su/bin/"
    };

    private RootBinaryPaths() {
    }

    public static String[] getPaths() {
        return PATHS.clone();
    }
}
