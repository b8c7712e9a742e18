package com.evrarel.bdtouch.remote;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.evrarel.bdtouch.IBDTouchApplication;

import java.lang.reflect.Proxy;
import java.net.ServerSocket;
import java.net.InetAddress;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.jmdns.JmDNS;
import javax.jmdns.ServiceEvent;
import javax.jmdns.ServiceInfo;
import javax.jmdns.ServiceListener;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The Bonjour announcement of the disc's server and of the LG proxy, seen by a browser on 127.0.0.1. */
class BonjourServiceTest {

  private static final String TYPE = "_bdconnect._tcp.local.";

  /**
   * JmDNS callback threads write this list while the polling test thread reads it, which is why it
   * is a copy-on-write list; removed is shared the same way.
   */
  private final List<ServiceInfo> resolved = new CopyOnWriteArrayList<ServiceInfo>();

  private final List<String> removed = new CopyOnWriteArrayList<String>();

  private JmDNS browser;

  @BeforeEach
  void browse() throws Exception {
    browser = JmDNS.create(InetAddress.getByName("127.0.0.1"));
    browser.addServiceListener(TYPE, new ServiceListener() {
      public void serviceAdded(ServiceEvent event) {
      }
      public void serviceRemoved(ServiceEvent event) {
        removed.add(event.getName());
      }
      public void serviceResolved(ServiceEvent event) {
        resolved.add(event.getInfo());
      }
    });
  }

  @AfterEach
  void stopBrowsing() throws Exception {
    browser.close();
  }

  @Test
  void discServiceIsAnnouncedOnLoopbackUntilEnded() throws Exception {
    // Every method of this dynamic proxy returns null; the test only checks announcement and
    // withdrawal.
    IBDTouchApplication app = (IBDTouchApplication) Proxy.newProxyInstance(getClass().getClassLoader(),
        new Class[] {IBDTouchApplication.class}, (proxy, method, args) -> null);
    int port = freePort();
    BDTouch service = new BDTouch(app, "Disc", port, TYPE, "BD Touch");
    assertTrue(service.startBDTouch(InetAddress.getByName("127.0.0.1")));
    String name = assertResolved(port);
    service.endBDTouch();
    assertWithdrawn(name);
  }

  @Test
  void lgProxyIsAnnouncedTheSameWay() throws Exception {
    int port = freePort();
    LGBDTouch proxy = new LGBDTouch(port, "LGBDTouch", null);
    assertTrue(proxy.startBDTouch(InetAddress.getByName("127.0.0.1")));
    assertTrue(proxy.isStarted());
    String name = assertResolved(port);
    proxy.endBDTouch();
    assertWithdrawn(name);
  }

  /**
   * Asks the system for a free port by binding to port 0; getLocalPort still returns the bound
   * port after close.
   */
  private static int freePort() throws Exception {
    ServerSocket socket = new ServerSocket(0);
    socket.close();
    return socket.getLocalPort();
  }

  /** Other runs on this machine may announce a "BD Touch" too: ours is the one on our port. */
  private String assertResolved(int port) throws InterruptedException {
    // Polls up to 150 times at 100 ms intervals, about 15 s in all, because resolution happens
    // asynchronously on JmDNS threads.
    for (int i = 0; i < 150; i++) {
      for (ServiceInfo info : resolved) {
        if (info.getPort() == port) {
          assertTrue(info.getName().startsWith("BD Touch"), info.getName());
          // The announced address must be the loopback address that the service was started on.
          assertEquals("127.0.0.1", info.getInet4Addresses()[0].getHostAddress());
          return info.getName();
        }
      }
      Thread.sleep(100);
    }
    throw new AssertionError("not resolved: " + resolved);
  }

  private void assertWithdrawn(String name) throws InterruptedException {
    // Uses the same 15 s budget as resolution and stops as soon as the name appears.
    for (int i = 0; i < 150 && !removed.contains(name); i++) {
      Thread.sleep(100);
    }
    assertTrue(removed.contains(name), name + " not withdrawn");
  }
}
