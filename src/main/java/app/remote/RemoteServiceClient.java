/*
 * Base for callers that send one prepared request to a remote service. The constructor looks up
 * the service and keeps the request, and callRemote builds and executes it, logging a
 * RemoteException rather than throwing it.
 */
package app.remote;

import client.RemoteRequest;
import client.RemoteServices;

import service.RemoteService;

import logging.Logger;

import android.content.Context;
import android.os.RemoteException;

public abstract class RemoteServiceClient {

  protected final RemoteService service;
  private final RemoteRequest params;
  private final Context context;

  protected RemoteServiceClient( Context context, RemoteRequest params ) {
    this.service = RemoteServices.getService( context );
    this.context = context.getApplicationContext();
    this.params = params;
  }

  public final void callRemote() {
    try {
      service.execute( params.build() );
    } catch( RemoteException exception ) {
      Logger.error( "#007 Could not call remote method.", exception );
    }
  }
}
