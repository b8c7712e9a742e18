/*
 * Sends the responder's registered services as a DNS answer message while the responder is
 * ANNOUNCED, at most three times, then cancels itself. Each timer run checks the responder state,
 * builds one question for the configured type plus one answer per service, and sends it. A
 * CANCELED responder also ends the task, and any Throwable goes to responder.recover().
 */
package com.evrarel.bdtouch.remote;

import java.io.IOException;
import java.util.Collection;
import java.util.Timer;
import java.util.TimerTask;

import javax.jmdns.impl.constants.DNSState;

  public final class Announcer extends TimerTask
  {
    private final DnsResponder      responder;
    private int                    count = 0;
    private String type;
    
    public Announcer( DnsResponder aResponder, String type)
    {
      responder = aResponder;
      this.type = type;
    }

    public void start(Timer timer)
    {
      // A TimerTask can be scheduled only once, so a second start, or one after cancel, throws
      // IllegalStateException.
      timer.schedule(this, 225, 225);
    }
    
    @Override
    public void run()
    {
      try
      {
        if ( responder.getState() == DNSState.ANNOUNCED)
        {
          // Announce the registered services up to three times.
          if (count++ < 3)
          {
                  long now = System.currentTimeMillis();
                  DnsOutgoing msg = new DnsOutgoing(0);
                  // 12 = PTR record type, 1 = IN class
                  msg.addQuestion(new DnsQuestion(type, 12, 1));
                  for ( ServiceInfo serviceInfo : (Collection<ServiceInfo>) responder.getServices().values() )
                  try
                  {
                    msg.addAnswer(new DnsRecord(serviceInfo.type, 12, 1, 3600, serviceInfo.getQualifiedName()), now);
                  }
                  catch (final IOException ex)
                  {
                    // An IOException stops adding answers, but the answers added so far are still
                    // sent.
                    break;
                  }
                  responder.send(msg);
          }
          else
          {
            cancel();
          }
        }
        else
          if (responder.getState() == DNSState.CANCELED)
          {
            cancel();
          }
      }
      catch (Throwable e)
      {
        responder.recover();
      }
    }
  }
