package com.evrarel.bdtouch.remote;

import java.io.IOException;

/**
 * Accepts client connections while the server is running.
 */
final class AcceptLoop implements Runnable {
  private final HttpServer server;

  AcceptLoop(HttpServer server) {
    this.server = server;
  }

  /**
   * Hands each accepted socket to a new client connection.
   */
  public final void run() {
	  
      try {
          while (server.running) {
              new ClientConnection(server, HttpServer.getServerSocket(server).accept());
          }
      } catch (IOException ioe) {
    	  
      }
  }
}
