package unnamed;

/**
 * Marks the classes that XmlBinder may fill from XML: their public fields
 * are bound to the elements (and "_attr_" attributes) of the same name.
 */
public interface BindableObject {
}
