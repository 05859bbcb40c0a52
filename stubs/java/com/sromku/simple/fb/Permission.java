// Stand-in for simple-fb's Facebook permission (com.sromku.simple.fb.Permission): the permissions the app asks for.
package com.sromku.simple.fb;

public enum Permission {
    EMAIL, PUBLIC_PROFILE, USER_PHOTOS
}
