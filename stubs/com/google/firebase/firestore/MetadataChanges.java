/*
 * Stand-in for Cloud Firestore's MetadataChanges: the in-memory store has no pending-write or cache
 * metadata, so its snapshots never differ in metadata alone.
 */
package com.google.firebase.firestore;

public enum MetadataChanges { EXCLUDE }
