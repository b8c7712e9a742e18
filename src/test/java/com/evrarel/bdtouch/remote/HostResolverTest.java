package com.evrarel.bdtouch.remote;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.InetAddress;
import java.util.Hashtable;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.jmdns.JmDNS;

import org.junit.jupiter.api.Test;

class HostResolverTest {

  @Test
  void registersWhooisAndReportsTheAddressesItSees() throws Exception {
    InetAddress loopback = InetAddress.getByName("127.0.0.1");
    final List<String> reported = new CopyOnWriteArrayList<String>();
    DiscSession session = new DiscSession() {
      public void onPlayerAddress(String address) {
        reported.add(address);
      }
      public void onHostAddress(String address) {
        reported.add(address);
      }
      public void disconnect() {
      }
    };
    MdnsResponder responder = new MdnsResponder(loopback);
    JmDNS browser = JmDNS.create(loopback);
    try {
      Hashtable props = new Hashtable();
      props.put("Id", "1");
      new HostResolver(responder, session, 1280, props);
      // The last argument is the timeout in milliseconds for which getServiceInfo waits for the
      // service to resolve.
      javax.jmdns.ServiceInfo info = browser.getServiceInfo("_woois._tcp.local.", "whoois", 8000);
      assertEquals(1280, info.getPort());
      assertEquals("1", info.getPropertyString("Id"));
      // The addresses arrive on other threads, so the list is polled up to 100 times at 100 ms
      // intervals before the assertion.
      for (int i = 0; i < 100 && reported.isEmpty(); i++) {
        Thread.sleep(100);
      }
      assertTrue(reported.contains("127.0.0.1"), reported.toString());
    }
    finally {
      browser.close();
      // Both are closed in the finally block so that a failed assertion does not leave sockets
      // open for later tests.
      responder.close();
    }
  }
}
