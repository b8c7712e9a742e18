package com.evrarel.bdtouch.remote;

/**
 * DnsMessage under the name Announcer uses.
 */
public class DnsOutgoing extends DnsMessage {

  public DnsOutgoing(int flags) {
    super(flags);
  }
}
