package beldalor.emireminder;

/**
 * Pairs an app's image resource with its package name. The fields are package-visible and have
 * no setters.
 */
public class IndexedLabel {

    int imageResId;
    String packageName;

    public IndexedLabel(int imageResId, String packageName){
        this.imageResId = imageResId;
        this.packageName = packageName;
    }

    public int getImageResId() {
        return imageResId;
    }

    public String getPackageName() {
        return packageName;
    }
}
