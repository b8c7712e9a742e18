package com.evrarel.bdtouch.remote;

import java.io.IOException;

import javax.jmdns.impl.DNSOutgoing;

/**
 * An outgoing mDNS message; jmdns writes the packet.
 */
public class DnsMessage {

  final DNSOutgoing out;

  /**
   * @param flags 0 for a query, 0x8400 for an authoritative response
   */
  public DnsMessage(int flags) {
    out = new DNSOutgoing(flags);
  }

  public void addQuestion(DnsQuestion question) throws IOException {
    out.addQuestion(question.question);
  }

  /**
   * Adds the record unless it has expired at now (0: always).
   */
  public void addAnswer(DnsRecord record, long now) throws IOException {
    out.addAnswer(record.record, now);
  }
}
