/*
 * The kinds of permission a request can be for; each constant's ordinal also serves as its request
 * code.
 */
package com.beldezo.ios.main.permission;

public enum PermissionType {
    CAMERA, LOCATION
}
