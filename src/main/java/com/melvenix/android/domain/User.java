/*
 * Immutable holder of a user id, built from the stored preferences.
 */
package com.melvenix.android.domain;

public class User {
    private final String id;

    public User(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
