// Stand-in for simple-fb's feed post (com.sromku.simple.fb.entities.Feed): takes the fields, nothing reads them.
package com.sromku.simple.fb.entities;

public class Feed {

    /**
     * Every setter discards its value, so the built Feed carries no content.
     */
    public static class Builder {

        public Builder setName(String name) {
            return this;
        }

        public Builder setPicture(String picture) {
            return this;
        }

        public Builder setLink(String link) {
            return this;
        }

        public Builder setDescription(String description) {
            return this;
        }

        public Builder setCaption(String caption) {
            return this;
        }

        public Feed build() {
            return new Feed();
        }
    }
}
