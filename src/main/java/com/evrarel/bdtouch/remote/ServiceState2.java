package com.evrarel.bdtouch.remote;

import javax.jmdns.impl.DNSStatefulObject;

/**
 * The states of the responder and of its services, as the tasks see them.
 * jmdns keeps the real state; of() reads it.
 */
public enum ServiceState2 {
  PROBING, ANNOUNCING, ANNOUNCED, CANCELED;

  /**
   * @return the next state; announced and canceled stay as they are
   */
  public ServiceState2 advance() {
    return this == PROBING || this == ANNOUNCING ? values()[ordinal() + 1] : this;
  }

  public boolean isAnnounced() {
    return this == ANNOUNCED;
  }

  static ServiceState2 of(DNSStatefulObject state) {
    if (state.isAnnounced()) {
      return ANNOUNCED;
    }
    if (state.isAnnouncing()) {
      return ANNOUNCING;
    }
    return state.isProbing() ? PROBING : CANCELED;
  }
}
