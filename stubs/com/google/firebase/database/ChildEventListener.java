/*
 * Stand-in for the Realtime Database's ChildEventListener: one call per child added, changed, removed
 * or moved; previousChildName is the key of the child it now follows (null when first). onCancelled
 * never happens in memory.
 */
package com.google.firebase.database;

public interface ChildEventListener {
    void onChildAdded(DataSnapshot snapshot, String previousChildName);

    void onChildChanged(DataSnapshot snapshot, String previousChildName);

    void onChildRemoved(DataSnapshot snapshot);

    void onChildMoved(DataSnapshot snapshot, String previousChildName);

    void onCancelled(DatabaseError error);
}
