/*
 * Holds a user name, password and URL as mutable strings that other code fills in through public
 * setters.
 */
package com.evrarel.bdtouch.remote;

/**
 * Contains credentials.
 */
public final class Credentials {
  private String userName;
  private String password;
  private String url;

  /**
   * The getters are private, so these values can be read only from within this class.
   */
  private String getUserName() {
   return userName;
  }

  public final void setUserName(String userName) {
   this.userName = userName;
  }

  private String getPassword() {
   return password;
  }

  public final void setPassword(String password) {
   this.password = password;
  }

  private String getUrl() {
   return url;
  }

  public final void setUrl(String url) {
   this.url = url;
  }

}
