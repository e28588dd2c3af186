// Stand-in for Firebase Cloud Messaging (the push server, not served): a pushed message, carrying
// the sender, title and body it was made with.
package com.google.firebase.messaging;

public class RemoteMessage {

    private final String from;
    private final Notification notification;

    public RemoteMessage(String from, String title, String body) {
        this.from = from;
        this.notification = new Notification(title, body);
    }

    // A data-only message: it has no notification part.
    public RemoteMessage(String from) {
        this.from = from;
        this.notification = null;
    }

    public String getFrom() {
        return from;
    }

    public Notification getNotification() {
        return notification;
    }

    public static class Notification {
        private final String title;
        private final String body;

        Notification(String title, String body) {
            this.title = title;
            this.body = body;
        }

        public String getTitle() {
            return title;
        }

        public String getBody() {
            return body;
        }
    }
}
