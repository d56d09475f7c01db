/*
 * Security choices, stored by constant name, so renaming one makes valueOf throw on stored values.
 */
package com.caldano.lockscreentemplate.domain.security;

public enum SecurityType {
    UNDEFINED
}
