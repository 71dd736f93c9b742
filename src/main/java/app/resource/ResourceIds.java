package app.resource;

/**
 * Holds a generated Android resource id.
 */
public final class ResourceIds {
    /**
     * Valid only against the resource table it was generated with.
     */
    public static final int resourceId = 2130968621;
}
