/*
 * Form-encodes text as UTF-8 for URL queries; if that charset is unsupported, the text is returned
 * unchanged.
 */
package com.evrarel.bdtouch.remote;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Percent-encodes text for a URL query.
 */
final class UrlEncoder {
    String encode(String text) {
        try {
            return URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return text;
        }
    }
}
