package com.evrarel.bdtouch.remote;

import java.net.InetAddress;

/**
 * An address (A or AAAA) record: the address of a host name.
 */
public class DnsAddressRecord extends DnsResource {

  private final InetAddress address;

  DnsAddressRecord(String name, int type, InetAddress address) {
    super(name, type);
    this.address = address;
  }

  public InetAddress getAddress() {
    return address;
  }
}
