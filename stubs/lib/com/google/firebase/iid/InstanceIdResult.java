// Stand-in for Firebase's InstanceIdResult (firebase-iid gets its token from Google's servers
// through Google Play services on a device, which is not here): the device's id and token.
package com.google.firebase.iid;

public interface InstanceIdResult {

    String getId();

    String getToken();
}
