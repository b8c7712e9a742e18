package com.evrarel.bdtouch.remote;

import javax.jmdns.impl.DNSRecord;
import javax.jmdns.impl.constants.DNSRecordClass;

/**
 * A pointer (PTR) record: name points to alias.
 */
public class DnsRecord {

  final DNSRecord record;

  /**
   * @param type the record type, always 12 (PTR)
   */
  public DnsRecord(String name, int type, int clazz, int ttl, String alias) {
    record = new DNSRecord.Pointer(name, DNSRecordClass.classForIndex(clazz), false, ttl, alias);
  }
}
