package com.evrarel.bdtouch.remote;

import java.io.IOException;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimerTask;

import javax.jmdns.ServiceListener;
import javax.jmdns.impl.DNSEntry;
import javax.jmdns.impl.DNSStatefulObject;
import javax.jmdns.impl.DNSRecord;
import javax.jmdns.impl.HostInfo;
import javax.jmdns.impl.JmDNSImpl;
import javax.jmdns.impl.ServiceInfoImpl;
import javax.jmdns.impl.constants.DNSConstants;
import javax.jmdns.impl.constants.DNSRecordClass;
import javax.jmdns.impl.constants.DNSState;

/**
 * The mDNS responder of one interface. jmdns does the probing, announcing,
 * answering, resolving, renewing and goodbyes.
 */
public class MdnsResponder extends DnsResponder {

  /** How long registerService waits for the service to be announced. */
  private static final long ANNOUNCE_TIMEOUT = 10000L;

  private final JmDNSImpl jmdns;

  private final Map<String, ServiceInfo> services = new HashMap<String, ServiceInfo>();

  private TimerTask task = null;

  /**
   * @param address the interface to answer on; null means the machine's own address, InetAddress.getLocalHost()
   */
  public MdnsResponder(InetAddress address) throws IOException {
    if (address == null) {
      address = InetAddress.getLocalHost();
    }
    // The jmdns instance is named after the host name of the interface address.
    jmdns = new JmDNSImpl(address, address.getHostName());
  }

  public DNSState getState() {
    return stateOf(jmdns);
  }

  /**
   * The state of the responder or of a service, as the tasks see it: jmdns keeps the
   * real state, in which each probe and announcement is a step of its own.
   */
  static DNSState stateOf(DNSStatefulObject state) {
    // The checks run from the latest state to the earliest. Anything neither announced, announcing
    // nor probing, such as closing or closed, is reported as CANCELED.
    if (state.isAnnounced()) {
      return DNSState.ANNOUNCED;
    }
    if (state.isAnnouncing()) {
      return DNSState.ANNOUNCING_1;
    }
    // Every probe step collapses to PROBING_1, e.g. a second probe is still reported as PROBING_1.
    return state.isProbing() ? DNSState.PROBING_1 : DNSState.CANCELED;
  }

  /**
   * Does nothing: jmdns advances its own state as it probes and announces.
   */
  public void advanceState() {
  }

  public TimerTask getTask() {
    return task;
  }

  public void setTask(TimerTask task) {
    this.task = task;
  }

  public Map<String, ServiceInfo> getServices() {
    return services;
  }

  /**
   * @return the known service types by lower-case name
   */
  public Map<String, String> getServiceTypes() {
    Map<String, String> types = new HashMap<String, String>();
    // The map is built anew on each call, so changing it does not reach jmdns.
    for (Map.Entry<String, JmDNSImpl.ServiceTypeEntry> entry : jmdns.getServiceTypes().entrySet()) {
      types.put(entry.getKey(), entry.getValue().getType());
    }
    return types;
  }

  public LocalHost getLocalHost() {
    return new LocalHost(jmdns.getLocalHost());
  }

  public void send(DnsMessage msg) throws IOException {
    jmdns.send(msg.out);
  }

  public void recover() {
    jmdns.recover();
  }

  /**
   * @return the address records of the cache
   */
  public List<DnsCacheEntry> getCache() {
    List<DnsCacheEntry> entries = new ArrayList<DnsCacheEntry>();
    for (DNSEntry entry : jmdns.getCache().allValues()) {
      // Only address records are kept; the other records of the cache are skipped.
      if (entry instanceof DNSRecord.Address) {
        // Only the first address of the record's service info is kept, and null when it has none.
        InetAddress[] address = ((DNSRecord) entry).getServiceInfo().getInetAddresses();
        entries.add(new DnsCacheEntry(new DnsAddressRecord(entry.getName(), entry.getRecordType().indexValue(),
            address.length > 0 ? address[0] : null)));
      }
    }
    return entries;
  }

  /**
   * Does nothing: the records go into jmdns's cache, which the listener reads.
   */
  public void addListener(DnsListener listener) {
  }

  public void addServiceListener(String type, final ResolveListener listener) {
    // Each jmdns event is wrapped in a new ServiceEvent before it reaches the listener.
    jmdns.addServiceListener(type, new ServiceListener() {
      public void serviceAdded(javax.jmdns.ServiceEvent event) {
        listener.onServiceAdded(new ServiceEvent(event));
      }

      public void serviceRemoved(javax.jmdns.ServiceEvent event) {
        listener.onServiceRemoved(new ServiceEvent(event));
      }

      public void serviceResolved(javax.jmdns.ServiceEvent event) {
        listener.onServiceResolved(new ServiceEvent(event));
      }
    });
  }

  /**
   * Registers a service and waits until it is announced.
   */
  public void registerService(ServiceInfo service) throws IOException {
    jmdns.registerService(service.info);
    // The service enters the map only after jmdns accepted it. The key is lower-cased, so lookups
    // must lower-case too. The result of the wait below is not checked: a service still
    // unannounced after ANNOUNCE_TIMEOUT (10 s) stays registered.
    synchronized (this) {
      services.put(service.getQualifiedName().toLowerCase(), service);
    }
    ((ServiceInfoImpl) service.info).waitForAnnounced(ANNOUNCE_TIMEOUT);
  }

  public void registerServiceType(String type) {
    jmdns.registerServiceType(type);
  }

  /**
   * Asks for the records of a service; the listeners are told when it is resolved.
   */
  public void requestServiceInfo(String type, String name) {
    jmdns.requestServiceInfo(type, name);
  }

  /**
   * Sends the goodbyes of the services and closes the socket.
   */
  public void close() {
    // The services map is not cleared here.
    jmdns.close();
  }

  /**
   * The responder's own host, whose address records go into announcements.
   */
  public static final class LocalHost {

    final HostInfo info;

    LocalHost(HostInfo info) {
      this.info = info;
    }

    public void addAnswers(DnsMessage msg, boolean unique) throws IOException {
      // A time of 0 adds each record without checking it for expiry. The records use the standard
      // DNS_TTL.
      for (DNSRecord record : info.answers(DNSRecordClass.CLASS_ANY, unique, DNSConstants.DNS_TTL)) {
        msg.out.addAnswer(record, 0L);
      }
    }
  }
}
