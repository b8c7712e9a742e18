package com.evrarel.bdtouch.remote;

/**
 * A service of a watched type was added, removed or resolved.
 */
public class ServiceEvent {

  private final javax.jmdns.ServiceEvent event;

  ServiceEvent(javax.jmdns.ServiceEvent event) {
    this.event = event;
  }

  public String getType() {
    return event.getType();
  }

  public String getName() {
    return event.getName();
  }

  public ServiceInfo getInfo() {
    return new ServiceInfo(event.getInfo());
  }
}
