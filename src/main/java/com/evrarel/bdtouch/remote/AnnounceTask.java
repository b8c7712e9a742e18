/*
 * Re-announces the responder's local host and its announced services on a timer, building one
 * DnsMessage per run from each participant whose state matches this task's own state. The
 * constructor claims participants by making itself their task, run adds only services still
 * claimed by it, and cancel releases exactly those claims before stopping. The task's state
 * advances after every run, so it stops itself once that state is no longer an announced one, or
 * when a run finds nothing to send.
 */
package com.evrarel.bdtouch.remote;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import javax.jmdns.impl.constants.DNSState;

/**
 * Periodically re-announces the responder and its services.
 */

public final class AnnounceTask extends TimerTask {

  private final MdnsResponder responder;

  private DNSState state = DNSState.ANNOUNCED;

  /**
   *
   * @param responder the MdnsResponder
   */
  public AnnounceTask(MdnsResponder responder) {
    this.responder = responder;
    if (this.responder.getState() == DNSState.ANNOUNCED) {
      this.responder.setTask(this);
    }
    synchronized (this.responder) {
      Iterator it = this.responder.getServices().values().iterator();
      MdnsService service = null;
      while (it.hasNext()) {
        service = (MdnsService) it.next();
        if (service.getState() == DNSState.ANNOUNCED) {
          service.setTask(this);
        }
      }
    }
  }

  /**
   *
   * @param timer the Timer
   */
  public final void schedule(Timer timer) {
    // The first run comes 1,800,000 ms (30 minutes) after scheduling, and the task then repeats
    // every 30 minutes.
    timer.schedule(this, 1800000L, 1800000L);
  }

  public final boolean cancel() {
    if (responder.getTask() == this) {
      responder.setTask(null);
    }
    synchronized (responder) {
      Iterator it = responder.getServices().values().iterator();
      MdnsService service = null;
      while (it.hasNext()) {
        service = (MdnsService) it.next();
        if (service.getTask() == this) {
          service.setTask(null);
        }
      }
    }
    return super.cancel();
  }

  public final void run() {
    DnsMessage out = null;
    try {
      if (this.responder.getState() == state) {
        out = new DnsMessage(33792);
        this.responder.getLocalHost().addAnswers(out, false);
        this.responder.advanceState();
      }
      List services = null;
      synchronized (responder) {
        // The services are copied under the responder lock, so each one can then be locked and
        // updated without holding the responder.
        services = new ArrayList(responder.getServices().values());
      }
      Iterator it = services.iterator();
      MdnsService service = null;
      while (it.hasNext()) {
        service = (MdnsService) it.next();
        synchronized (service) {
          if (service.getState() == state && service.getTask() == this) {
            service.advanceState();
            if (out == null) {
              out = new DnsMessage(33792);
            }
            service.addAnswers(out, 3600, responder.getLocalHost());
          }
        }
      }
      if (out != null) {
        this.responder.send(out);
      }
      else {
        // Nothing matched in this round, so the task stops instead of sending an empty message.
        cancel();
      }
    }
    catch (Throwable t) {
      responder.recover();
    }
    state = state.advance();
    if (!state.isAnnounced()) {
      cancel();
    }
  }
}
