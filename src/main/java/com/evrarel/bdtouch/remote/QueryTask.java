/*
 * While the responder is announced, sends a query for "_services._mdns._udp.local." that lists
 * every known service type as an answer, at most three times, 225 ms apart. The task cancels
 * itself after that or once the responder is canceled.
 */
package com.evrarel.bdtouch.remote;

import java.util.Iterator;
import java.util.Timer;
import java.util.TimerTask;

import javax.jmdns.impl.constants.DNSState;

/**
 * Sends the service type query up to three times.
 */

public final class QueryTask extends TimerTask {

  private final MdnsResponder responder;

  private int count = 0;

  /**
   *
   * @param responder the MDNSResponder
   */
  public QueryTask(MdnsResponder responder) {
    this.responder = responder;
  }

  /**
   *
   * @param timer the Timer
   */
  public final void schedule(Timer timer) {
    timer.schedule(this, 225L, 225L);
  }

  public final void run() {
    try {
      if (responder.getState() == DNSState.ANNOUNCED) {
        // count rises only in the announced state, so runs 1 to 3 send and the fourth cancels;
        // other states leave count unchanged.
        if (count++ < 3) {
          DnsMessage query = new DnsMessage(0);
          query.addQuestion(new DnsQuestion("_services._mdns._udp.local.", 12, 1));
          Iterator it = responder.getServiceTypes().values().iterator();
          while (it.hasNext()) {
            query.addAnswer(new DnsRecord("_services._mdns._udp.local.", 12, 1, 3600, (String) it.next()), 0L);
          }
          responder.send(query);
        }
        else {
          cancel();
        }
      }
      else if (responder.getState() == DNSState.CANCELED) {
        cancel();
      }
    }
    catch (Throwable t) {
      // Any failure goes to the responder's recover, so nothing propagates out to the Timer
      // thread.
      responder.recover();
    }
  }
}
