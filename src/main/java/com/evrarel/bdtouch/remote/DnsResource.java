package com.evrarel.bdtouch.remote;

/**
 * A resource record of the cache.
 */
public class DnsResource {

  /** The record type (1 = A). */
  final int type;

  final String name;

  DnsResource(String name, int type) {
    this.name = name;
    this.type = type;
  }
}
