// Stand-in for Firebase Realtime Database (a Google service, not served): value callbacks of a node.
package com.google.firebase.database;

public interface ValueEventListener {
    void onDataChange(DataSnapshot snapshot);

    void onCancelled(DatabaseError error);
}
