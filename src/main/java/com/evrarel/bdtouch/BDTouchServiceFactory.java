/*
 * Hands out one shared IBDTouchService. The first create call builds a Localized service, and
 * later calls return that same instance. Lombok's SneakyThrows lets the null-check exception
 * escape without a throws clause.
 */
package com.evrarel.bdtouch;

import lombok.SneakyThrows;

public final class BDTouchServiceFactory implements NBBDTSDK {
    /**
     * Both overloads share this field, so a later call with a port and ids still returns the
     * service built by the first call and ignores the new arguments.
     */
    private static IBDTouchService bdTouchService = null;

    @SneakyThrows
    public static IBDTouchService create(IBDTouchApplication application, String organization) {
        if (application == null || organization == null) {
            throw new Exception("The application and the discName must not be null when creating an IBDTouchService");
        }
        if (bdTouchService == null) {
            bdTouchService = new Localized(application, organization);
        }
        return bdTouchService;
    }

    @SneakyThrows
    public static IBDTouchService create(IBDTouchApplication application, String organization,
                 int port, String organizationId, String appId) {
        if (application == null || organization == null) {
            throw new Exception("The application and the discName must not be null when creating an IBDTouchService");
        }
        if (bdTouchService == null) {
            // The organization becomes Localized's disc name and organizationId its root node id.
            bdTouchService = new Localized(application, organization, port, organizationId, appId);
        }
        return bdTouchService;
    }
}
