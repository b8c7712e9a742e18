package com.evrarel.bdtouch.remote;

import com.evrarel.bdtouch.IBDTouchRemoteApplication;

import java.util.Properties;

/**
 * <p>Description: This is the default data of an control device that represents a client device of the application.</p>
 * <p>The application developer may optionally may use this object.</p>
*/
public  class RemoteApplication implements IBDTouchRemoteApplication {
	private String sessionKey = null;
	private String applicationName = null;
	private String applicationCreator = null;
	private String applicationCompany = null;
	private	String applicationVersion = null;
	private String applicationCategory = null;
	private String applicationGUID = null;
	private String bdConnectSDKVersion = null;
	private boolean ableToRecieveFiles = false;
	private boolean ableToSendsFiles = false;
	private boolean ableToReceiveEvents = false;
	private String eventServerPath = null;
	private String remoteIp   = null;
	private boolean loggedIn = false;

	/**
	 * This constructor will create a session key. Primarily used if the application does not use one.
	 * @param remoteIp the ip of the remote device.
	 * 
	 */
	public RemoteApplication( String remoteIp)
	{  
	   this.sessionKey = new Verifier(false).toString();
	   this.remoteIp = remoteIp;
	}

	/**
	 *  This constructor will use the session key passed in as a parameter.
	 * @param remoteIp the ip of the remote device.
	 * @param sessionKey the session key that represents the remote control instance.
	 */
	public RemoteApplication( String remoteIp, String sessionKey )
	{  
	   this.sessionKey = sessionKey;
	   this.remoteIp = remoteIp;
	}
	
	/* (non-Javadoc)
	 * @see com.evrarel.bdtouch.IBDTouchRemoteApplication#getApplicationName()
	 */
	public String getApplicationName()
	{
	   return this.applicationName;
	}
	
	   /**
	    * Set the application name.
	    * @param applicationName The application name.
	    */
	   public void setApplicationName( final String applicationName )
	   {
	      this.applicationName = applicationName;
	   }

	   /* (non-Javadoc)
	    * @see com.evrarel.bdtouch.IBDTouchRemoteApplication#getApplicationCreator()
	    */
	   public String getApplicationCreator()
	   {
		   return this.applicationCreator;
	   }

	   /**
	    * Set the application creator.
	    * @param applicationCreator The application creator.
	    */
	   public void setApplicationCreator(String applicationCreator)
	   {
		   this.applicationCreator = applicationCreator;
	   }

	   /* (non-Javadoc)
	    * @see com.evrarel.bdtouch.IBDTouchRemoteApplication#getApplicationCompany()
	    */
	   public String getApplicationCompany()
	   {
		   return this.applicationCompany;
	   }

	   /**
	    * Set the application company.
	    * @param applicationCompany The application company.
	    */
	   public void setApplicationCompany( String applicationCompany)
	   {
		   this.applicationCompany = applicationCompany;
	   }

	   /* (non-Javadoc)
	    * @see com.evrarel.bdtouch.IBDTouchRemoteApplication#isLoggedIn()
	    */
	   public boolean isLoggedIn()
	   {
		   return this.loggedIn;
	   }

	   /**
	    * Set logged in status of the remote application
	    * @param loggedIn The logged in status.
	    */
	   public void setLoggedIn(boolean loggedIn)
	   {
		   this.loggedIn = loggedIn;
	   }

	   /* (non-Javadoc)
	    * @see com.evrarel.bdtouch.IBDTouchRemoteApplication#getSessionKey()
	    */
	   public String getSessionKey()
	   {
	      return this.sessionKey;
	   }

	   /**
	    * Get the ip address of the remote application.
	    * @return remote ip.
	    */
	   public String getRemoteIp()
	   {
	      return this.remoteIp;
	   }

	   /* (non-Javadoc)
	    * @see com.evrarel.bdtouch.IBDTouchRemoteApplication#getApplicationVersion()
	    */
	   public String getApplicationVersion()
	   {
		   return this.applicationVersion;
	   }

	   /**
	    * Set the version of the connected application.
	    * @param applicationVersion The version.
	    */
	   public void setApplicationVersion(String applicationVersion)
	   {
		   this.applicationVersion = applicationVersion;
	   }


	   /* (non-Javadoc)
	    * @see com.evrarel.bdtouch.IBDTouchRemoteApplication#getApplicationCategory()
	    */
	   public String getApplicationCategory()
	   {
		   return this.applicationCategory;
	   }

	   /**
	    * Set the application category.
	    * @param applicationCategory The application category.
	    */
	   public void setApplicationCategory(String applicationCategory)
	   {
		   this.applicationCategory = applicationCategory;
	   }

	   /* (non-Javadoc)
	    * @see com.evrarel.bdtouch.IBDTouchRemoteApplication#isAbleToRecieveFiles()
	    */
	   public boolean isAbleToRecieveFiles()
	   {
		   return this.ableToRecieveFiles;
	   }

	   /**
	    * Allow or prevent the device from recieving files.
	    * @param ableToRecieveFiles yes or no.
	    */
	   public void setAbleToRecieveFiles(boolean ableToRecieveFiles)
	   {
		   this.ableToRecieveFiles = ableToRecieveFiles;
	   }

	   /* (non-Javadoc)
	    * @see com.evrarel.bdtouch.IBDTouchRemoteApplication#isAbleToSendsFiles()
	    */
	   public boolean isAbleToSendsFiles()
	   {
		   return this.ableToSendsFiles;
	   }

	   /**
	    * Allow or prevent the connected device from sending files.
	    * @param ableToSendsFiles yes or no.
	    */
	   public void setAbleToSendsFiles(boolean ableToSendsFiles)
	   {
		   this.ableToSendsFiles = ableToSendsFiles;
	   }

	   /* (non-Javadoc)
	    * @see com.evrarel.bdtouch.IBDTouchRemoteApplication#isAbleToReceiveEvents()
	    */
	   public boolean isAbleToReceiveEvents()
	   {
		   return this.ableToReceiveEvents;
	   }

	   /**
	    * Allow or prevent the connected device from exchanging events with the player.
	    * @param ableToReceiveEvents yes or no.
	    */
	   public void setAbleToReceiveEvents(boolean ableToReceiveEvents)
	   {
		   this.ableToReceiveEvents = ableToReceiveEvents;
	   }

	   /* (non-Javadoc)
	    * @see com.evrarel.bdtouch.IBDTouchRemoteApplication#getApplicationGUID()
	    */
	   public String getApplicationGUID()
	   {
		   return this.applicationGUID;
	   }

	   /**
	    * Set the guid of the connected device.
	    * @param applicationGUID The guid of the remote application/remote device.
	    */
	   public void setApplicationGUID(String applicationGUID)
	   {
		   this.applicationGUID = applicationGUID;
	   }

	   /* (non-Javadoc)
	    * @see com.evrarel.bdtouch.IBDTouchRemoteApplication#getBdConnectSDKVersion()
	    */
	   public String getBdConnectSDKVersion()
	   {
		   return this.bdConnectSDKVersion;
	   }

	   /**
	    * Set the version of the connected device's BDConnect SDK
	    * @param bdConnectSDKVersion BDConnect SDK version.
	    */
	   public void setBdConnectSDKVersion(String bdConnectSDKVersion)
	   {
		   this.bdConnectSDKVersion = bdConnectSDKVersion;
	   }

	   /**
	    * Get the event server path for the remote device.
	    * @return The event server path.
	    */
	   public String getEventServerPath()
	   {
		   return this.eventServerPath;
	   }

	   /**
	    * Set the event server path for the remote device.
	    * @param eventServerPath The path to the remote device in the context where events can be sent.
	    */
	   public void setEventServerPath( String eventServerPath )
	   {
		   this.eventServerPath = eventServerPath;
	   }

	   /* (non-Javadoc)
	    * @see com.evrarel.bdtouch.IBDTouchRemoteApplication#Send(java.util.Properties)
	    */
	   public String Send(Properties properties)
	   {
		   String retVal = null;

		   try
		   {
			   HttpClient client = null;
			   client = new HttpClient(this.eventServerPath);

			   // Send event
			   retVal = client.post("event", properties);
		   }
		   catch( Exception e )
		   {
			   retVal = "Error: " + e.getMessage()  + " " + e;
		   }

		   return retVal;
	   }
}
