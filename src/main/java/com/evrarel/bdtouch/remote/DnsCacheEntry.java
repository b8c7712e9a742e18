package com.evrarel.bdtouch.remote;

/**
 * An entry of the responder's cache.
 */
public class DnsCacheEntry {

  private final DnsResource record;

  DnsCacheEntry(DnsResource record) {
    this.record = record;
  }

  public DnsResource getRecord() {
    return record;
  }
}
