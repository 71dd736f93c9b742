package beldalor.emireminder;

/**
 * Pairs an integer index with a label. The fields are package-visible and have no setters.
 */
public class IndexedLabel {

    int index;
    String label;

    public IndexedLabel(int i, String s){
        this.index = i;
        this.label = s;
    }

    public int getIndex() {
        return index;
    }

    public String getLabel() {
        return label;
    }
}
