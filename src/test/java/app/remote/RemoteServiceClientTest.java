/*
 * Checks that a RemoteServiceClient subclass sends its request to the service as one Bundle and,
 * once the service is unreachable, logs the failure rather than throwing.
 */
package app.remote;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;
import android.os.RemoteException;

import client.RemoteRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class RemoteServiceClientTest {

    /**
     * Fixes the method name, so only the arguments vary.
     */
    static class SyncClient extends RemoteServiceClient {
        SyncClient(Bundle arguments) {
            super(RuntimeEnvironment.getApplication(), new RemoteRequest("sync", arguments));
        }
    }

    @Test
    public void callHandsTheBuiltRequestToTheServiceAndLogsAFailure() {
        Bundle arguments = new Bundle();
        arguments.putString("noteId", "7");
        SyncClient client = new SyncClient(arguments);
        client.callRemote();
        // The sent Bundle is expected to carry the method name beside the caller's arguments.
        Bundle sent = client.service.getRequests().get(0);
        assertEquals("sync", sent.getString("method"));
        assertEquals("7", sent.getString("noteId"));

        // After this, the call must log a RemoteException under tag app and record no second
        // request.
        client.service.setReachable(false);
        client.callRemote();
        ShadowLog.LogItem logged = ShadowLog.getLogsForTag("app").get(0);
        assertEquals("#007 Could not call remote method.", logged.msg);
        assertEquals(RemoteException.class, logged.throwable.getClass());
        assertEquals(1, client.service.getRequests().size());
    }
}
