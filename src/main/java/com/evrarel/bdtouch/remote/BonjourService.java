package com.evrarel.bdtouch.remote;

import java.io.IOException;
import java.net.InetAddress;

/**
 * Announces the command server over Bonjour (DNS-SD) as <name>.<type> on its port.
 */
public final class BonjourService {

  private final String serviceType;
  private final String serviceName;
  private final BDTouchStatusListener listener;
  private final int port;
  private MdnsResponder responder = null;

  /**
   * @param serviceType e.g. "_bdconnect._tcp.local."
   * @param serviceName e.g. "BD Touch"
   * @param listener told once the service is announced
   * @param port the port of the command server
   */
  public BonjourService(String serviceType, String serviceName, BDTouchStatusListener listener, int port) {
    this.serviceType = serviceType;
    this.serviceName = serviceName;
    this.listener = listener;
    this.port = port;
  }

  /**
   * Registers and announces the service, then tells the listener.
   *
   * @param address the interface; null means the machine's own address, InetAddress.getLocalHost()
   */
  public void register(InetAddress address) throws IOException {
    responder = new MdnsResponder(address);
    MdnsService service = new MdnsService(serviceType, serviceName, port, 0, 0, null);
    responder.registerService(service);
    if (service.getState().isAnnounced()) {
      listener.notifyBDTouchServiceStarted();
    }
  }

  /**
   * The same as register.
   */
  public void start(InetAddress address) throws IOException {
    register(address);
  }

  /**
   * Withdraws the service (goodbyes) and closes the responder.
   */
  public void close() {
    if (responder != null) {
      responder.close();
    }
    responder = null;
  }
}
