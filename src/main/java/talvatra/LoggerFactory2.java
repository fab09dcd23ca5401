package talvatra;

public final class LoggerFactory2 {
    private static PathResolver instance;

    public static synchronized void setInstance(PathResolver instance) {
        LoggerFactory2.instance = instance;
    }

    public static Logger2 getLogger(String serviceClass) {
        return lookupService(serviceClass);
    }

    public static Logger2 get(String serviceClass) {
        return lookupService(serviceClass);
    }

    public static Logger2 lookupService(String serviceClass) {
        // Creates a StoreProvider on first use if setInstance has not supplied a resolver.
        return getOrCreateInstance().resolve(serviceClass);
    }

    private static synchronized PathResolver getOrCreateInstance() {
        if (instance == null) {
            instance = new StoreProvider();
        }
        return instance;
    }

}
