package unnamed;

/**
 * Another name for the menu settings of DefaultSettings (same static fields).
 */
public class MenuSettings extends DefaultSettings {
}
