/*
 * Stand-in for the Realtime Database's ValueEventListener: receives a location's whole value, at once
 * and after every change (onCancelled never happens in memory).
 */
package com.google.firebase.database;

public interface ValueEventListener {
    void onDataChange(DataSnapshot snapshot);

    void onCancelled(DatabaseError error);
}
