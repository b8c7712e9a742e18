package com.evrarel.bdtouch.remote;

/**
 * Told about the services of one type.
 */
public interface ResolveListener {

  void onServiceAdded(ServiceEvent event);

  void onServiceRemoved(ServiceEvent event);

  void onServiceResolved(ServiceEvent event);
}
