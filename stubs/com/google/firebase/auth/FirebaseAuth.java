// Stand-in for Firebase Auth, a sign-in service: a plain object with no behaviour.
package com.google.firebase.auth;

public class FirebaseAuth {}
