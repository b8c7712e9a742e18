package unnamed;

/**
 * Holds a name and a value.
 */
public class LabelPair {
    public String name;
    public String value;
    
    public LabelPair(String label, String value) {
        this.name = label;
        this.value = value;
    }
}
