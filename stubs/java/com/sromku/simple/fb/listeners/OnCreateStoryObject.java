// Stand-in for simple-fb's publish listener (com.sromku.simple.fb.listeners.OnCreateStoryObject): the app overrides these.
package com.sromku.simple.fb.listeners;

public class OnCreateStoryObject {

    public void onComplete(String response) {
    }

    public void onFail(String reason) {
    }

    public void onException(Throwable throwable) {
    }
}
