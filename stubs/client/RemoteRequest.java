// Stand-in for an outside remote-service client library that can't be had here: a request to send.
package client;

import android.os.Bundle;

public class RemoteRequest {

    private final String method;
    private final Bundle arguments;

    public RemoteRequest(String method, Bundle arguments) {
        this.method = method;
        this.arguments = arguments;
    }

    /**
     * The request as the service takes it: its arguments and, under "method", its name.
     */
    public Bundle build() {
        Bundle request = new Bundle(arguments);
        request.putString("method", method);
        return request;
    }
}
