package com.quarator.pixel.xlet;

import org.davic.resources.ResourceClient;
import org.davic.resources.ResourceProxy;

/**
 * Answers DAVIC resource requests for the menu xlet. It always agrees to release a resource and
 * does nothing when a release happens or is announced.
 */
class MenuResourceClient implements ResourceClient {

	final StandardMenuXlet menu;

  MenuResourceClient(StandardMenuXlet menu) {
    this.menu = menu;
  }

  public boolean requestRelease(ResourceProxy resource, Object requestData) {
    return true;
  }

  public void release(ResourceProxy resource) { 

  }

  public void notifyRelease(ResourceProxy resource) { 

  }
}
