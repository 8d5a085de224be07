// Stand-in for a remote service that can't be had here. It takes each request it is given, and
// throws RemoteException while it is unreachable.
package service;

import android.os.Bundle;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.List;

public class RemoteService {

    private final List<Bundle> requests = new ArrayList<>();
    private boolean reachable = true;

    public void execute(Bundle request) throws RemoteException {
        if (!reachable) throw new RemoteException("remote service unreachable");
        requests.add(request);
    }

    public List<Bundle> getRequests() {
        return requests;
    }

    public void setReachable(boolean reachable) {
        this.reachable = reachable;
    }
}
