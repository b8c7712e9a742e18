/*
 * Builds the application's state graph. It creates each state with its name, marks which states
 * wait instead of moving on automatically, registers a StreamSettingsHandler, declares every
 * allowed transition and makes INIT_DUMMY the initial state. Startup runs from the initial state
 * through the ASSET_LOADER gate and a chain of warning, logo, disclaimer and trailer screens to
 * TOP_MENU_CHECKPOINT. After that, MAIN_MENU acts as a hub linking the main feature, VAM, the menu
 * selector and, through the main feature, the dub card.
 */
package unnamed;

public class PlaybackStateSetup {
    public static void init() {
        DummyState postFeatureState = new DummyState("POST_FEATURE_DUMMY");
        postFeatureState.setAutoMoveToNextState(false);

        AudioLanguageState audioLanguageState = new AudioLanguageState("INIT_DUMMY");

        BaseState gateState = new GatedState("ASSET_LOADER");

        // ASSET_LOADER does not advance by itself; only the menu selector or the first warning
        // screen may follow it.
        gateState.setAutoMoveToNextState(false);

        BaseState bbcWorldwideWarningState = new BbcWarningState("BBC_WORLDWIDE_WARNING");

        BaseState fbiWarningState = new FbiWarningState("FBI");

        BaseState bbcWorldwideLogoState = new BbcLogoState("BBC_WORLDWIDE_LOGO");

        BaseState drWhoLogoState = new DrWhoLogoState("DR_WHO_LOGO");

        BaseState topMenuCheckpointState = new GatedState("TOP_MENU_CHECKPOINT");

        // Required titles are plain numbers here: DubCardState sets 4 and EpisodeState 1 in their
        // constructors, while this checkpoint gets 0.
        topMenuCheckpointState.setRequiredTitle(0);

        BaseState topMenuState = new TopMenuState("MAIN_MENU");

        BaseState mainPlayState = new MainFeatureState("MAIN_FEATURE");

        BaseState forcedTrailerState = new ForcedTrailerState("FORCED_TRAILER");
        BaseState hdrDisclaimerState = new HdrDisclaimerState("HDR_DISCLAIMER");

        BaseState vamState = new VamState("VAM");
        BaseState menuSelectorState = new MenuSelectorState(PlaybackStates.MENU_SELECTOR_STATE);

        // The menu selector also waits; from it the flow can rejoin the startup chain at one of
        // three screens.
        menuSelectorState.setAutoMoveToNextState(false);

        BaseState dubCardState = new DubCardState("DUB_CARD");

        Application app = Application.getInstance();
        app.addHandler(new StreamSettingsHandler());

        app.addTransition(audioLanguageState, gateState);

        // gateState entry
        app.addTransition(gateState, menuSelectorState);
        app.addTransition(gateState, bbcWorldwideWarningState);

        // menu selector state
        app.addTransition(menuSelectorState, bbcWorldwideWarningState);
        app.addTransition(menuSelectorState, fbiWarningState);
        app.addTransition(menuSelectorState, bbcWorldwideLogoState);

        // bbcWorldwideWarning
        app.addTransition(bbcWorldwideWarningState, fbiWarningState);
        app.addTransition(bbcWorldwideWarningState, bbcWorldwideLogoState);
        app.addTransition(bbcWorldwideWarningState, drWhoLogoState);
        app.addTransition(bbcWorldwideWarningState, hdrDisclaimerState);
        app.addTransition(bbcWorldwideWarningState, topMenuCheckpointState);
        // from fbiWarningState
        app.addTransition(fbiWarningState, bbcWorldwideLogoState);
        app.addTransition(fbiWarningState, drWhoLogoState);
        app.addTransition(fbiWarningState, hdrDisclaimerState);
        app.addTransition(fbiWarningState, topMenuCheckpointState);
        //from bbcWorldwideLogoState
        app.addTransition(bbcWorldwideLogoState, drWhoLogoState);

        app.addTransition(bbcWorldwideLogoState, hdrDisclaimerState);
        app.addTransition(bbcWorldwideLogoState, forcedTrailerState);
        app.addTransition(bbcWorldwideLogoState, topMenuCheckpointState);

        //from HDR disclaimer
        app.addTransition(hdrDisclaimerState, forcedTrailerState);

        //navigation transition
        app.addTransition(hdrDisclaimerState, topMenuCheckpointState);
        app.addTransition(forcedTrailerState, topMenuCheckpointState);

        // to enter main menu state from top menu checkpoint
        app.addTransition(topMenuCheckpointState, topMenuState);
        // MAIN_MENU lists itself as a target, so re-entering the menu from the menu is an allowed
        // transition; VAM does the same further down.
        app.addTransition(topMenuState, topMenuState);
        app.addTransition(topMenuState, mainPlayState);
        app.addTransition(topMenuState, vamState);

        // The menu can lead back to the menu selector, which loops into the startup screens again.
        app.addTransition(topMenuState, menuSelectorState);


        // DUB_CARD is reached only from MAIN_FEATURE, and it leads back to the menu or the
        // feature.
        app.addTransition(mainPlayState, dubCardState);
        //entry and exit transitions to top menu from main play state
        app.addTransition(mainPlayState, topMenuState);

        app.addTransition(mainPlayState, vamState);

        app.addTransition(dubCardState, topMenuState);
        app.addTransition(dubCardState, mainPlayState);

        app.addTransition(vamState, topMenuState);
        app.addTransition(vamState, mainPlayState);
        app.addTransition(vamState, vamState);

        // The initial state is set after all transitions exist.
        app.setInitialState(audioLanguageState);
    }


}
