package com.quarator.pixel;

/**
 * Builds IXC lookup paths such as "/7fff5343/4003/Messenger". Binder and looker-up must agree on
 * the org id and service name.
 */
public class RemoteLookup {

	/**
	 * The org Id.
	 * 
	 * Intentionally non-private for allowing public access to Xlet Properties to
	 * set this value.
	 */
	public static String orgId = "7fff5343";

	/**
	 * Also used by StandardMenuXlet to bind and unbind the messenger.
	 */
	private static final String serviceName = "Messenger";

	/** The application id. */
	public static final String appId = "4003";

	/** The menu title ID. */
	public static final int menuTitleId = 0x58;

	/**
	 * Gets the service name.
	 * 
	 * @return the service name
	 */
	public static String getServiceName() {
		return serviceName;
	}

	/**
	 * Builds the lookup path.
	 * 
	 * @param applicationId the application id
	 * @return the string
	 */
	public static String buildLookupPath(String applicationId) {
		MessengerLocator.log("lookup value is: /" + orgId + "/" + applicationId + "/"
				+ serviceName);
		return "/" + orgId + "/" + applicationId + "/" + serviceName;
	}

}
