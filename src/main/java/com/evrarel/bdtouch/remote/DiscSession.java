package com.evrarel.bdtouch.remote;

/**
 * A client-side session to a player, told the addresses HostResolver finds.
 */
public interface DiscSession {

  /** The address of a player ("localhost.local." or "blurayplayer.local."). */
  void onPlayerAddress(String address);

  /** The address of any other host. */
  void onHostAddress(String address);

  void disconnect();
}
