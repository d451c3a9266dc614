package com.facebook.share.model;

/**
 * Part of the plain stand-in for the Facebook SDK (a share service not rebuilt here): an app
 * request to a user.
 */
public final class GameRequestContent {

    private final String to;
    private final String message;

    private GameRequestContent(Builder builder) {
        to = builder.to;
        message = builder.message;
    }

    public String getTo() {
        return to;
    }

    public String getMessage() {
        return message;
    }

    public static final class Builder {

        private String to;
        private String message;

        public Builder setTo(String to) {
            this.to = to;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public GameRequestContent build() {
            return new GameRequestContent(this);
        }
    }
}
