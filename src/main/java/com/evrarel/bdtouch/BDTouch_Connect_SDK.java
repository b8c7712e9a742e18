/*
 * Collects the string keys and values of the protocol between a remote application and the
 * disc-side service: the COMMAND and SESSION_ID keys, login field names, command values, parameter
 * names that extend a command, and a default service tag in DNS-SD form. These are wire strings,
 * so changing a value changes what is sent and matched, while renaming a constant changes only the
 * Java code.
 */
package com.evrarel.bdtouch;

public final class BDTouch_Connect_SDK implements NBBDTSDK {
    /**
     * Key under which a message carries one of the C_ command values below.
     */
    public static final String COMMAND = "COMMAND";
    /**
     * The constant name and its value differ: code uses SESSION_KEY, while the wire key is
     * SESSION_ID.
     */
    public static final String SESSION_KEY = "SESSION_ID";

    /*
     * Login Variable Names that will be sent from the Login and recieved by the
     * server upon an incoming connection
     */
    public static final String L_SIGN_IN = "sign_in";
    public static final String L_APPLICATION_NAME = "application_name";
    public static final String L_APPLICATION_COMPANY = "application_company";
    public static final String L_APPLICATION_VERSION = "application_version";
    public static final String L_APPLICATION_CATEGORY = "application_category";
    public static final String L_APPLICATION_GUID = "application_guid";
    public static final String L_APPLICATION_PORT = "application_port";
    /**
     * Holds the same string as L_APPLICATION_BDCONNECT_VERSION, so both constants name one login
     * field.
     */
    public static final String L_BD_CONNECT_VERSION = "bdconnect_version";
    /**
     * The spelling recieves belongs to the wire key itself, as it does in recieves_events;
     * correcting it would change the key that is sent and matched.
     */
    public static final String L_APPLICATION_RECIEVES_FILES = "recieves_files";
    public static final String L_APPLICATION_SENDS_FILES = "sends_files";
    public static final String L_APPLICATION_RECIEVES_EVENTS = "recieves_events";
    public static final String L_APPLICATION_EVENT_SERVER_PATH = "event_server_path";
    public static final String L_APPLICATION_BDCONNECT_VERSION = "bdconnect_version";
    /*
     * Commands that can be sent to the server
     */
    public static final String C_PLAY = "play";
    public static final String C_PAUSE = "pause";
    /**
     * The constant name lacks an R, but the value is spelled fast_forward; keep the name as it
     * stands, since code refers to it.
     */
    public static final String C_FASTFOWARD = "fast_forward";
    public static final String C_REWIND = "rewind";
    public static final String C_NEXT_CHAPTER = "next_chapter";
    public static final String C_PREVIOUS_CHAPTER = "previous_chapter";
    public static final String C_PLAY_CHAPTER = "play_chapter";
    public static final String C_SET_AUDIO_TRACK = "set_audio_track";
    public static final String C_SET_SUBTITLE_TRACK = "set_subtitle_track";
    public static final String C_TOGGLE_SUBTITLE = "toggle_subtitle";
    public static final String C_SHOW_MAIN_MENU = "show_main_menu";
    public static final String C_HIDE_MAIN_MENU = "hide_main_menu";
    public static final String C_SHOW_SUBMENU = "show_submenu";
    public static final String C_HIDE_SUBMENU = "hide_submenu";
    public static final String C_SWITCH_SET = "switch_set";
    public static final String C_HIDE_ALL = "hide_all";
    public static final String C_SEND_KEY = "send_key";
    public static final String C_REQUEST_FILE = "request_file";
    public static final String C_REQUEST_PLAYLIST = "request_playlist";
    public static final String C_REQUEST_LAYOUT = "request_layout";
    public static final String C_PLAY_SOUND_EFFECT = "play_sound_effect";
    public static final String C_IS_SIGNED_IN = "is_signed_in";
    /**
     * The constant is named SIGNED_OUT, but the value is sign_out.
     */
    public static final String C_SIGNED_OUT = "sign_out";
    public static final String C_DISC_ID = "disc_id";
    public static final String C_ORG_ID = "org_id";
    /*
     * Parameter names used to extend command strings
     */
    public static final String P_FILE_PATH = "file_path";
    public static final String P_TITLE = "title_number";
    public static final String P_CHAPTER = "chapter_number";
    public static final String P_AUDIO_TRACK = "audio_track_number";
    public static final String P_SUBTITLE_TRACK = "subtitle_track_number";
    /**
     * Holds the same string as C_TOGGLE_SUBTITLE, so a lookup by this text matches both the
     * command and the parameter.
     */
    public static final String P_TOGGLESUBTITLE = "toggle_subtitle";
    public static final String P_SUBMENU = "submenu_number";
    public static final String P_BUTTON = "button_number";
    public static final String P_SET = "set_number";
    public static final String P_KEY = "key";
    public static final String P_MENU = "menu_number";
    public static final String P_SOUND_EFFECT = "sound_effect_number";
    /**
     * A DNS-SD service type of the form _name._tcp.local.; Localized passes it as the default tag
     * when it builds BDTouch with an explicit port.
     */
    public static final String BDT_DEFAULT_SERVICE_TAG = "_bdconnect._tcp.local.";
}
