/*
 * Stand-in for Cloud Firestore's MetadataChanges: the in-memory store has no pending-write or cache
 * metadata, so both values give the same snapshots.
 */
package com.google.firebase.firestore;

public enum MetadataChanges { EXCLUDE, INCLUDE }
