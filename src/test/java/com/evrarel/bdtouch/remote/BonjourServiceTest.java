package com.evrarel.bdtouch.remote;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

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

class BonjourServiceTest {

  private static final String TYPE = "_bdconnect._tcp.local.";

  private JmDNS browser;

  private final List<String> removed = new CopyOnWriteArrayList<String>();

  private int started = 0;

  private final BDTouchStatusListener listener = new BDTouchStatusListener() {
    public void notifyBDTouchServiceStarted() {
      started++;
    }
    public void notifyBDTouchServerStarted() {
    }
  };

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
      }
    });
  }

  @AfterEach
  void stopBrowsing() throws Exception {
    browser.close();
  }

  /** As BDTouch.startBDTouch() and endBDTouch() call it. */
  @Test
  void discServiceIsAnnouncedOnLoopbackUntilClosed() throws Exception {
    BonjourService bonjour = new BonjourService(TYPE, "BD Touch", listener, 2431);
    bonjour.register(null);
    assertEquals(1, started);
    assertResolvedThenGoneAfter(bonjour, "BD Touch", 2431);
  }

  /** As LGBDTouch.startBDTouch(address) and endBDTouch() call it. */
  @Test
  void lgProxyIsAnnouncedTheSameWay() throws Exception {
    BonjourService bonjour = new BonjourService(TYPE, "LG BD Touch", listener, 2432);
    bonjour.start(InetAddress.getByName("127.0.0.1"));
    assertEquals(1, started);
    assertResolvedThenGoneAfter(bonjour, "LG BD Touch", 2432);
  }

  private void assertResolvedThenGoneAfter(BonjourService bonjour, String name, int port) throws Exception {
    ServiceInfo info = browser.getServiceInfo(TYPE, name, 8000);
    assertNotNull(info, name + " not resolved");
    assertEquals(name, info.getName());
    assertEquals("127.0.0.1", info.getInet4Addresses()[0].getHostAddress());
    assertEquals(port, info.getPort());
    bonjour.close();
    for (int i = 0; i < 150 && !removed.contains(name); i++) {
      Thread.sleep(100);
    }
    assertTrue(removed.contains(name), name + " not withdrawn");
  }
}
