/*
 * Stand-in for the Realtime Database's DatabaseReference: a location of the in-memory FirebaseDatabase;
 * push() makes a child with a unique time-ordered key, setValue() stores a bean / map / value converted
 * through Gson (null removes the location).
 */
package com.google.firebase.database;

import com.google.android.gms.tasks.Task;

public class DatabaseReference extends Query {
    DatabaseReference(FirebaseDatabase db, String path) {
        super(db, path, null, false, null);
    }

    public DatabaseReference child(String pathString) {
        return new DatabaseReference(db, path + "/" + pathString);
    }

    public DatabaseReference push() {
        return child(db.pushId());
    }

    public Task<Void> setValue(Object value) {
        db.write(path, value);
        return db.done();
    }

    @Override
    public DatabaseReference getRef() {
        return this;
    }

    @Override
    public String toString() {
        return "https://stand-in.firebaseio.com/" + path;
    }
}
