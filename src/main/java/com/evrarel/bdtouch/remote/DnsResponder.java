package com.evrarel.bdtouch.remote;

import java.io.IOException;
import java.util.Map;

import javax.jmdns.impl.constants.DNSState;

/**
 * What Announcer needs of the responder; MdnsResponder is the one.
 */
public abstract class DnsResponder {

  /**
   * MdnsResponder only ever answers ANNOUNCED, ANNOUNCING_1, PROBING_1 or CANCELED.
   */
  public abstract DNSState getState();

  /**
   * @return the registered services by lower-case qualified name
   */
  public abstract Map<String, ServiceInfo> getServices();

  public abstract void send(DnsMessage msg) throws IOException;

  public abstract void recover();
}
