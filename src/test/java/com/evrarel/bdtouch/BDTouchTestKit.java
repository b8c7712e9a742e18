/*
 * Provides the test doubles used by the service tests. app builds one dynamic proxy that stands in
 * for the disc application and for every object the service asks it for, and it records each call.
 * get and read send a device query and flatten the reply into one string. signIn extracts the
 * session id from that string. on2420 and freePort obtain ports.
 */
package com.evrarel.bdtouch;

import com.evrarel.bdtouch.remote.BDTouchAppCallbacks;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.net.BindException;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.URL;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

/** A disc application that records the calls reaching it, and a device sending commands on 127.0.0.1. */
final class BDTouchTestKit {
    /**
     * A complete, accepted sign-in query; tests build variants by replacing or appending parts of
     * it.
     */
    static final String SIGN_IN = "COMMAND=sign_in&application_company=Acme&application_name=Remote"
            + "&application_guid=G-1&bdconnect_version=1.0&application_version=1.0";

    /**
     * The application is also its own player, pane, elements and key handler; each call lands in
     * calls as "name[args]". Commands other than "bad_cmd" pass the custom handler.
     */
    static IBDTouchApplication app(final List<String> calls, final String discRoot) {
        // Holds the arguments of calls named set...Id so that matching getters return them; for
        // example, getApplicationId returns what setApplicationId received.
        final Map<String, Object> ids = new HashMap<String, Object>();
        InvocationHandler handler = new InvocationHandler() {
            public Object invoke(Object self, Method m, Object[] args) {
                String name = m.getName();
                // Methods of Object are answered without being recorded: equals compares identity,
                // hashCode is a fixed 1 and toString returns "app".
                if (m.getDeclaringClass() == Object.class) {
                    return name.equals("equals") ? self == args[0] : name.equals("hashCode") ? 1 : "app";
                }
                // Arrays.toString produces the bracketed form, for example playTitleAtChapter[2,
                // 5]; a call with no arguments is recorded by name alone.
                calls.add(name + (args == null ? "" : Arrays.toString(args)));
                if (name.startsWith("set") && name.endsWith("Id")) {
                    ids.put(name, args[0]);
                }
                switch (name) {
                    case "allowLogin": case "requestToSendFile": return true;
                    // Returning the proxy itself works because it implements the player, pane,
                    // element and key handler interfaces too.
                    case "getBDTouchPlayer": case "getPane": case "getElement": case "getKeyHandler": return self;
                    case "getOrganizationId": return ids.get("setDiscId");
                    case "getApplicationId": return ids.get("setApplicationId");
                    case "getLayout": return "<LAYOUT/>";
                    case "getPlaylist": return "<PLAYLIST/>";
                    // A name with no file under discRoot leads the service to answer 403, as the
                    // missing.txt row shows.
                    case "convertRelativePathToFullPath": return discRoot + "/" + args[0];
                    case "handleCustomResponse": return new BDTouchCustomResponse(!"bad_cmd".equals(args[0]), "custom " + args[0]);
                }
                // A proxy must not return null for a primitive return type, because unboxing would
                // throw NullPointerException. So boolean, int and long get false, 0 and 0L, and
                // every other return type gets null.
                Class<?> type = m.getReturnType();
                return type == boolean.class ? (Object) false : type == int.class ? (Object) 0 : type == long.class ? (Object) 0L : null;
            }
        };
        return (IBDTouchApplication) Proxy.newProxyInstance(BDTouchTestKit.class.getClassLoader(),
                new Class<?>[] { IBDTouchApplication.class, IBDTouchPlayer.class, IBDTouchVisualPane.class,
                        IBDTouchElement.class, IBDTouchKeyHandler.class, BDTouchAppCallbacks.class }, handler);
    }

    /** GET /bdconnect.bdt?query: "status content-type body". */
    static String get(int port, String query) throws IOException {
        // The content type is added to the reply string as it is, so a missing header appears as
        // "null".
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + port + "/bdconnect.bdt?" + query).openConnection();
        int code = c.getResponseCode();
        // getInputStream throws for codes of 400 and above, so those bodies are read from the
        // error stream.
        return code + " " + c.getContentType() + " " + read(code < 400 ? c.getInputStream() : c.getErrorStream());
    }

    static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        // getErrorStream can return null, which gives an empty body; reading stops at -1, the end
        // of the stream.
        for (int n; in != null && (n = in.read(buffer)) > 0;) {
            out.write(buffer, 0, n);
        }
        return out.toString("UTF-8");
    }

    /** Signs a device in and returns its session id. */
    static String signIn(int port, String extra) throws IOException {
        String reply = get(port, SIGN_IN + extra);
        // A missing tag makes indexOf return -1, so start becomes 10 and the check below fails.
        int start = reply.indexOf("<SESSIONID>") + 11;
        if (!reply.startsWith("200 ") || start < 11) {
            throw new AssertionError(reply);
        }
        return reply.substring(start, reply.indexOf("</SESSIONID>"));
    }

    /** Opens something on port 2420, which the SDK fixes; another build on this machine may hold it a moment. */
    static <T> T on2420(Callable<T> open) throws Exception {
        // Up to 51 attempts, 200 ms apart. A null result or a BindException leads to a retry,
        // until the last attempt returns that null or rethrows the exception.
        for (int i = 0;; i++) {
            try {
                T opened = open.call();
                if (opened != null || i == 50) {
                    return opened;
                }
            } catch (BindException e) {
                if (i == 50) {
                    throw e;
                }
            }
            Thread.sleep(200);
        }
    }

    static int freePort() throws IOException {
        // Port 0 lets the system choose an unused port, which is read and then released for the
        // caller to bind.
        ServerSocket socket = new ServerSocket(0);
        int port = socket.getLocalPort();
        socket.close();
        return port;
    }
}
