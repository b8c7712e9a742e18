/*
 * Builds the playback flow as a graph of named states on the PlayerController singleton. It
 * creates the state objects, installs a StreamSettingsHandler, declares each allowed directed
 * transition with addTransition, and only then hands the starting state to addState. The intro
 * states lead through topMenuGatedState into topMenuState, and the content states all lead back to
 * topMenuState.
 */
package unnamed;

public class GameFlowSetup {
    public static void init() {
        DummyState  postDummyState = new DummyState("POST_FEATURE_DUMMY");
        postDummyState.setAutoMoveToNextState(false);
        AudioLanguageState initDummyState = new AudioLanguageState("INIT_DUMMY");
        // Auto-advance is switched off here and on menuSelectorState; the other states wired below
        // keep their default.
        FeatureState assetLoaderState = new GatedState("ASSET_LOADER");
        assetLoaderState.setAutoMoveToNextState(false);
        BbcWarningState distributorWarningState = new BbcWarningState("BBC_WORLDWIDE_WARNING");
        FbiWarningState fbiWarningState = new FbiWarningState("FBI");
        BbcLogoState distributorLogoState = new BbcLogoState("BBC_WORLDWIDE_LOGO");
        FeatureState topMenuGatedState = new GatedState("TOP_MENU_CHECKPOINT");
        // Only this checkpoint is given a required title, set to 0.
        topMenuGatedState.setRequiredTitle(0);
        TopMenuState topMenuState = new TopMenuState("MAIN_MENU");
        MainFeatureState mainFeatureState = new MainFeatureState("MAIN_FEATURE");
        ForcedTrailerState forcedTrailerState = new ForcedTrailerState("FORCED_TRAILER");
        HdrDisclaimerState hdrDisclaimerState = new HdrDisclaimerState("HDR_DISCLAIMER");
        VamState vamState = new VamState("VAM");
        FeatureState menuSelectorState = new MenuSelectorState(PlaybackStates.MENU_SELECTOR_STATE);
        menuSelectorState.setAutoMoveToNextState(false);
        DubCardState dubCardState = new DubCardState("DUB_CARD");
        EpisodeState episodeState = new EpisodeState("EPISODE");

        PlayerController pc = PlayerController.getInstance();
        pc.setSettingsHandler(new StreamSettingsHandler());

        pc.addTransition(initDummyState, assetLoaderState);

        // From assetLoaderState the flow goes either to menuSelectorState or straight to
        // distributorWarningState. menuSelectorState can in turn skip the first warning and go to
        // fbiWarningState or distributorLogoState.
        pc.addTransition(assetLoaderState, menuSelectorState);
        pc.addTransition(assetLoaderState, distributorWarningState);
        pc.addTransition(menuSelectorState, distributorWarningState);
        pc.addTransition(menuSelectorState, fbiWarningState);
        pc.addTransition(menuSelectorState, distributorLogoState);
        
        // Each intro state links forward to later intro states and to topMenuGatedState, so intro
        // steps can be skipped. forcedTrailerState is entered only from distributorLogoState or
        // hdrDisclaimerState.
        pc.addTransition(distributorWarningState, fbiWarningState);
        pc.addTransition(distributorWarningState, distributorLogoState);
        pc.addTransition(distributorWarningState, hdrDisclaimerState);
        pc.addTransition(distributorWarningState, topMenuGatedState);
        
        pc.addTransition(fbiWarningState, distributorLogoState);
        pc.addTransition(fbiWarningState, hdrDisclaimerState);
        pc.addTransition(fbiWarningState, topMenuGatedState);
        
        pc.addTransition(distributorLogoState, hdrDisclaimerState);
        pc.addTransition(distributorLogoState, forcedTrailerState);
        pc.addTransition(distributorLogoState, topMenuGatedState);
        

        pc.addTransition(hdrDisclaimerState, forcedTrailerState);
        pc.addTransition(hdrDisclaimerState, topMenuGatedState);
        pc.addTransition(forcedTrailerState, topMenuGatedState);
        
        // Among the intro states, only topMenuGatedState leads into topMenuState.
        pc.addTransition(topMenuGatedState, topMenuState);
        
        // Self-transitions are declared for topMenuState, episodeState and vamState, so each can
        // be entered again from itself. mainFeatureState and dubCardState have none.
        pc.addTransition(topMenuState, topMenuState);
        pc.addTransition(topMenuState, mainFeatureState);
        pc.addTransition(topMenuState, episodeState);
        pc.addTransition(topMenuState, vamState);
        // This edge leads from the menu back to menuSelectorState, and from there into the intro
        // states again.
        pc.addTransition(topMenuState, menuSelectorState);
        
        // mainFeatureState and episodeState share the exits dubCardState, topMenuState and
        // vamState, and episodeState also has its self-loop. There is no direct edge between the
        // two.
        pc.addTransition(mainFeatureState, dubCardState);
        pc.addTransition(mainFeatureState, topMenuState);
        pc.addTransition(mainFeatureState, vamState);

        pc.addTransition(episodeState, dubCardState);
        pc.addTransition(episodeState, topMenuState);
        pc.addTransition(episodeState, vamState);
        pc.addTransition(episodeState, episodeState);

        pc.addTransition(dubCardState, topMenuState);
        pc.addTransition(dubCardState, mainFeatureState);
        pc.addTransition(dubCardState, episodeState);
        
        pc.addTransition(vamState, topMenuState);
        pc.addTransition(vamState, mainFeatureState);
        pc.addTransition(vamState, episodeState);
        pc.addTransition(vamState, vamState);

        // addState runs last and only for initDummyState, after every edge has been declared.
        pc.addState(initDummyState);
    }
}
