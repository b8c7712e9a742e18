package com.evrarel.bdtouch.remote;

/**
 * A DNS-SD service: <name>.<type> on a port, with text properties.
 */
public class ServiceInfo {

  /** The service type, e.g. "_bdconnect._tcp.local.". */
  public String type;

  final javax.jmdns.ServiceInfo info;

  ServiceInfo(javax.jmdns.ServiceInfo info) {
    this.info = info;
    this.type = info.getType();
  }

  public String getQualifiedName() {
    return info.getQualifiedName();
  }

  public String getProperty(String name) {
    return info.getPropertyString(name);
  }
}
