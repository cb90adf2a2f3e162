/*
 * Extends the Firebase messaging service with no overrides, so every base callback keeps its base
 * behavior.
 */
package com.galletia.ffpcandroidapp;

import com.google.firebase.messaging.FirebaseMessagingService;

public class MyFirebaseMessagingService extends FirebaseMessagingService {
}
