package com.evrarel.bdtouch.remote;

/**
 * The responder states Announcer waits for, under its own names.
 */
final class PresentationIds {

  static final ServiceState2 ANNOUNCING = ServiceState2.ANNOUNCED;

  static final ServiceState2 CANCELING = ServiceState2.CANCELED;
}
