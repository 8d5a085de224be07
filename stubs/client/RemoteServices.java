// Stand-in for an outside remote-service client library that can't be had here: hands out the service.
package client;

import android.content.Context;

import service.RemoteService;

public class RemoteServices {

    public static RemoteService getService(Context context) {
        return new RemoteService();
    }
}
