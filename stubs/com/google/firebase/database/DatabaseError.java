/*
 * Stand-in for the Realtime Database's DatabaseError: the error type of the listeners' onCancelled;
 * the in-memory tree never fails, so none is made here.
 */
package com.google.firebase.database;

public class DatabaseError {
    private final String message;

    private DatabaseError(String message) {
        this.message = message;
    }

    public DatabaseException toException() {
        return new DatabaseException("Firebase Database error: " + message);
    }
}
