// Stand-in for the Firebase Cloud Messaging SDK's push message (not usable here): the app reads
// nothing from it.
package com.google.firebase.messaging;

public class RemoteMessage {
}
