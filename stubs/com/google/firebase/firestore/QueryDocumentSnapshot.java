/*
 * Stand-in for Cloud Firestore's QueryDocumentSnapshot: a DocumentSnapshot of a query result, so it
 * always exists.
 */
package com.google.firebase.firestore;

import java.util.Map;

public class QueryDocumentSnapshot extends DocumentSnapshot {
    QueryDocumentSnapshot(FirebaseFirestore db, String path, Map<String, Object> data) {
        super(db, path, data);
    }
}
