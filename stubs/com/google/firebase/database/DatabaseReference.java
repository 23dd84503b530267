// Stand-in for Firebase Realtime Database (a Google service, not served): addresses one node; writes notify its listeners.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;

public class DatabaseReference {
    private final FirebaseDatabase database;
    public final String path;

    DatabaseReference(FirebaseDatabase database, String path) {
        this.database = database;
        this.path = path;
    }

    public DatabaseReference child(String name) {
        return new DatabaseReference(database, path.isEmpty() ? name : path + "/" + name);
    }

    public void setValue(Object value) {
        // Kept as given, with no bean-to-map conversion.
        database.values.put(path, value);
        // Only exact-path listeners are told; Firebase also tells ancestors and descendants.
        for (ValueEventListener listener : new ArrayList<>(database.listenersOf(path))) deliver(listener, value);
    }

    public void addValueEventListener(ValueEventListener listener) {
        database.listenersOf(path).add(listener);
        deliver(listener, database.values.get(path));
    }

    private void deliver(ValueEventListener listener, Object value) {
        DataSnapshot snapshot = new DataSnapshot(value);
        new Handler(Looper.getMainLooper()).post(() -> listener.onDataChange(snapshot));
    }
}
