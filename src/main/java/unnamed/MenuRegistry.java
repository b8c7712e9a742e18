/*
 * Registers a screen, layout and controller for each menu with the background service and names
 * the menus by string. registerMenus makes seven register calls, then gives the extras, subtitle
 * and audio screens the first tier screen as their parent.
 */
package unnamed;

/**
 * Constants and methods registering the controller screen mapping for 
 * different menu types.
 */
public abstract class MenuRegistry {
    /**
     * Menu name strings, used for example by FirstTierMenu when it opens submenus; they are public
     * and static but not final.
     */
    public static String selectorMenuName = "selectorMenu";
    public static String extrasMenuName = "extrasMenu";
    public static String subtitleMenuName = "subtitleMenu";
    public static String playbackMenuName = "playbackMenu";
    public static String firstTierMenuName = "firstTierMenu";
    public static String audioMenuName = "audioMenu";
    public static String loaderName = "loader";
    
    
    public static void registerMenus(BackgroundService background) {
        // register the menus
        background.register(new LanguageSelectScreen(), new LanguageSelectLayout(), new SelectorMenu());
        BaseScreen extras = new ExtrasMenuScreen();
        background.register(extras, new ExtrasMenuLayout(), new ExtrasMenu());        
        BaseScreen subtitle = new SubtitleMenuScreen();
        background.register(subtitle, new SubtitleLayout(), new SubtitleMenu());
        background.register(new EmptyScreen(), new ClearLayout(), new PlaybackMenu());
        background.register(new MainMenuScreen(), new MainMenuLayout(), new FirstTierMenu());
        BaseScreen audio = new AudioMenuScreen();
        background.register(audio, new AudioMenuLayout(), new AudioMenu());
        background.register(new LoadingScreen(), new LoadingLayout(), new LoaderMenu());
        
        // the extras, subtitle and audio menus get the first tier menu as parent
        BaseScreen firstTierScreen = BackgroundService.getInstance().getScreen(firstTierMenuName);
        // The screen passed to setParent comes from BackgroundService.getInstance(), looked up by
        // firstTierMenuName after all registrations above have run.
        extras.setParent(firstTierScreen);
        subtitle.setParent(firstTierScreen);
        audio.setParent(firstTierScreen);
    }
}
