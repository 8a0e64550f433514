/*
 * Stand-in for Cloud Firestore's DocumentReference: a document path of the in-memory FirebaseFirestore.
 * set() stores the object converted by Gson to a map (replacing the document), delete() removes it; the
 * returned Tasks complete on the main looper.
 */
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.firebase.StandInData;

import java.util.Map;

public class DocumentReference {
    private final FirebaseFirestore db;
    private final String path;

    DocumentReference(FirebaseFirestore db, String path) {
        this.db = db;
        this.path = path;
    }

    public String getId() {
        return path.substring(path.lastIndexOf('/') + 1);
    }

    public Task<DocumentSnapshot> get() {
        return db.done(db.read(path));
    }

    @SuppressWarnings("unchecked")
    public Task<Void> set(Object data) {
        Object plain = StandInData.toPlain(data);
        if (!(plain instanceof Map)) {
            throw new IllegalArgumentException("Invalid data. Data must be a Map<String, Object> or a suitable POJO object");
        }
        db.write(path, (Map<String, Object>) plain);
        return db.done(null);
    }

    public Task<Void> delete() {
        db.write(path, null);
        return db.done(null);
    }

    @Override
    public String toString() {
        return "DocumentReference{path=" + path + "}";
    }
}
