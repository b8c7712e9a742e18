package com.evrarel.bdtouch.remote;

/**
 * A listener on the responder's records. Record updates go into jmdns's
 * cache, which the listener reads through MdnsResponder.getCache().
 */
public interface DnsListener {
}
