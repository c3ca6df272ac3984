/*
 * Keeps the config a service client was built with; the reference never changes after
 * construction.
 */
package client;

import config.ServiceConfig;

/** A client of the service, built on its config. */
public class ServiceClient {
    public final ServiceConfig config;

    public ServiceClient(ServiceConfig config) {
        this.config = config;
    }
}
