package unnamed;

/**
 * Another name for the project settings of Region (same static fields).
 */
public class AppConfig extends Region {
}
