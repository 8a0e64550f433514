/*
 * Stand-in for Cloud Firestore's EventListener: receives snapshot-listener deliveries (error is always
 * null here, nothing fails in memory).
 */
package com.google.firebase.firestore;

public interface EventListener<T> {
    void onEvent(T value, FirebaseFirestoreException error);
}
