/*
 * Stand-in for com.google.firebase:firebase-remoteconfig (not served by Maven Central): one fetched
 * parameter value. Only the members the project calls.
 */
package com.google.firebase.remoteconfig;

public class FirebaseRemoteConfigValue {
    private final String value;

    FirebaseRemoteConfigValue(String value) {
        this.value = value;
    }

    public String asString() {
        return value;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof FirebaseRemoteConfigValue && value.equals(((FirebaseRemoteConfigValue) o).value);
    }

    @Override
    public int hashCode() {
        return value.hashCode();
    }
}
