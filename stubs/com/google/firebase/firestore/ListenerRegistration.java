/*
 * Stand-in for Cloud Firestore's ListenerRegistration: remove() stops a snapshot listener, including
 * deliveries already queued on the main looper.
 */
package com.google.firebase.firestore;

public interface ListenerRegistration {
    void remove();
}
