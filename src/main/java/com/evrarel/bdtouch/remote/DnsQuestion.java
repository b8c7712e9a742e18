package com.evrarel.bdtouch.remote;

import javax.jmdns.impl.DNSQuestion;
import javax.jmdns.impl.constants.DNSRecordClass;
import javax.jmdns.impl.constants.DNSRecordType;

/**
 * A question for the records of a name.
 */
public class DnsQuestion {

  final DNSQuestion question;

  /**
   * @param type the record type (12 = PTR)
   * @param clazz the record class (1 = IN)
   */
  public DnsQuestion(String name, int type, int clazz) {
    question = DNSQuestion.newQuestion(name, DNSRecordType.typeForIndex(type), DNSRecordClass.classForIndex(clazz), false);
  }
}
