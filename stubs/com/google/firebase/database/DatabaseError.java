// Stand-in for Firebase Realtime Database (a Google service, not served): why a listener was cancelled.
package com.google.firebase.database;

public class DatabaseError {
    public final String message;

    public DatabaseError(String message) {
        this.message = message;
    }

    public RuntimeException toException() {
        // Plain RuntimeException; Firebase returns a DatabaseException.
        return new RuntimeException(message);
    }
}
