/*
 * Stand-in for the Realtime Database's DatabaseException (a RuntimeException), made by
 * DatabaseError.toException().
 */
package com.google.firebase.database;

public class DatabaseException extends RuntimeException {
    public DatabaseException(String message) {
        super(message);
    }
}
