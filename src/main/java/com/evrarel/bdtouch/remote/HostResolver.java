/*
 * Registers a "whoois" service of type "_woois._tcp.local." with the responder and listens for
 * that type. For each added, removed or resolved service, it scans the responder's DNS cache for
 * address records to report to a DiscSession. The first scan that finds a usable address sets
 * resolved, and later scans then return at once, though a single scan can still report several
 * addresses. Names equal to "localhost.local." or starting with "blurayplayer.local." go to
 * onPlayerAddress, and all others go to onHostAddress.
 */
package com.evrarel.bdtouch.remote;

import java.net.InetAddress;
import java.util.Hashtable;
import java.util.Iterator;

public final class HostResolver implements DnsListener, ResolveListener {

  private MdnsResponder responder;
  private MdnsService service = null;
  private String hostAddress  = null;
  private DiscSession callback = null;
  private boolean resolved = false;
   

  /**
   *
   * @param responder The MdnsResponder
   *
   * @param callback The DiscSession.
   */
  public HostResolver(MdnsResponder responder, DiscSession callback, int port, Hashtable props) {
    // Any exception here is swallowed, so a failure part-way can leave the listeners added but the
    // service not registered.
    try {
      this.callback = callback;
      this.responder = responder;
      this.service = new MdnsService("_woois._tcp.local.", "whoois", port, 0, 0, props);

      this.responder.addListener(this);
      this.responder.addServiceListener("_woois._tcp.local.", this);
      this.responder.registerService(service);
    }
    catch(Exception ex) {
    	
    }
  }

  /**
   * A service was removed.
   * @param event The ServiceEvent.
   */
  public final void onServiceRemoved(ServiceEvent event) {
    String key = event.getType();
    if (key != null) {
      // The removed type is registered again before the cache is scanned.
      responder.registerServiceType(key);
    }
    resolveHost();
  }

  /**
   * A service was added.
   * @param event The ServiceEvent.
   */
  public final void onServiceAdded(ServiceEvent event) {
    String key = event.getName();
    if (key != null) {
      // Asks for the full info of the added service by name; the scan below sees only what the
      // cache already holds.
      responder.requestServiceInfo("_woois._tcp.local.", key);
    }
    resolveHost();
  }

  /**
   * A service was updated.
   * @param event The ServiceEvent.
   */
  public final void onServiceUpdated(ServiceEvent event) {
	  
  }

  /**
   * A service has been resolved.
   * @param e The ServiceEvent.
   */
  public final void onServiceResolved(ServiceEvent e) {
    ServiceInfo info = e.getInfo();
	  
    String resolveIp = info.getProperty("DNS Reslove");
    String id = info.getProperty("Id");
    String uri = info.getProperty("Uri");
    
    if ("Resolve IP By DNS Router with localhost".equals(resolveIp)) {
      resolveHost();
    }
    else {
      resolveHost();
    }
  }

  /**
   * Reports the host addresses of cached address records to the session.
   */
  private void resolveHost() {
    
	if(resolved) {
		return;
	}
	  
    try {
      
      Iterator it = responder.getCache().iterator();
      Object obj = null;
      DnsCacheEntry entry = null;
      DnsResource record = null;

      while (it.hasNext()) {
        obj = it.next();
        if (obj instanceof DnsCacheEntry) {
          entry = (DnsCacheEntry) obj;
          record = entry.getRecord();
          if (record instanceof DnsAddressRecord) {
            InetAddress address = ((DnsAddressRecord)record).getAddress();
            // Only type 1 records with an address count. A null name is treated as empty, so the
            // name comparisons below cannot fail on null.
            if (record.type == 1 && address != null) {
              String name = record.name;
              if (name == null) {
                name = "";
              }

              if ("localhost.local.".equals(name)) {
            	resolved = true;
  		        hostAddress = address.getHostAddress();
  		        if(hostAddress.indexOf("/") != -1) {
  		          hostAddress = hostAddress.substring(0, hostAddress.indexOf("/"));
		        }
  		        callback.onPlayerAddress(hostAddress);
              }
              else if(name.toLowerCase().startsWith("blurayplayer.local.")) {
            	// The prefix test is case-insensitive, so "BluRayPlayer.local." also counts as the
            	// player.
            	resolved = true;
      		    hostAddress = address.getHostAddress();
      		    if(hostAddress.indexOf("/") != -1) {
      		       hostAddress = hostAddress.substring(0, hostAddress.indexOf("/"));
      		    }
      		    callback.onPlayerAddress(hostAddress);
              }
              else if(address != null) {
                // Any other address record is reported as a host address instead of a player
                // address.
                resolved = true;
   		        hostAddress = address.getHostAddress();
   		        if(hostAddress.indexOf("/") != -1) {
   		          hostAddress = hostAddress.substring(0, hostAddress.indexOf("/"));
		        }
   		        callback.onHostAddress(hostAddress);
              }
            }
          }
        }
      }
    }
    catch(Exception ex) {
     
    }
  }

  }
