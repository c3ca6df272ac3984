// Stand-in for Firebase Auth's internal type of a backend response.
package com.google.android.gms.internal.firebase_auth_api;

public interface zzair {}
