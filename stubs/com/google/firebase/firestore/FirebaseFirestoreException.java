/*
 * Stand-in for Cloud Firestore's FirebaseFirestoreException: the error type of EventListener; the
 * in-memory store never fails, so none is ever made.
 */
package com.google.firebase.firestore;

import com.google.firebase.FirebaseException;

public class FirebaseFirestoreException extends FirebaseException {
    private FirebaseFirestoreException() {
    }
}
