package com.evrarel.bdtouch.remote;

import java.io.IOException;
import java.util.Hashtable;
import java.util.TimerTask;

import javax.jmdns.impl.DNSRecord;
import javax.jmdns.impl.ServiceInfoImpl;
import javax.jmdns.impl.constants.DNSRecordClass;
import javax.jmdns.impl.constants.DNSState;

/**
 * A service of our own, to register with an MdnsResponder.
 */
public class MdnsService extends ServiceInfo {

  private TimerTask task = null;

  /**
   * @param props the text properties, or null
   */
  public MdnsService(String type, String name, int port, int weight, int priority, Hashtable props) {
    // The description is built by jmdns; props may be null.
    super(javax.jmdns.ServiceInfo.create(type, name, port, weight, priority, props));
  }

  public DNSState getState() {
    // Uses the same coarse mapping as the responder's own state.
    return MdnsResponder.stateOf((ServiceInfoImpl) info);
  }

  /**
   * Does nothing: jmdns advances the state of the service as it announces.
   */
  public void advanceState() {
  }

  public TimerTask getTask() {
    return task;
  }

  public void setTask(TimerTask task) {
    this.task = task;
  }

  /**
   * Adds the PTR, SRV and TXT records of the service to a message.
   */
  public void addAnswers(DnsMessage msg, int ttl, MdnsResponder.LocalHost host) throws IOException {
    // The records are marked unique. They take the caller's ttl and are built for the given host.
    for (DNSRecord record : ((ServiceInfoImpl) info).answers(DNSRecordClass.CLASS_ANY, true, ttl, host.info)) {
      msg.out.addAnswer(record, 0L);
    }
  }
}
