/*
 * Mutable holder that LockPreferences fills from storage; saveSecuritySettings needs the type to
 * be set, since it calls name() on it.
 */
package com.caldano.lockscreentemplate.domain.security;

/**
 * The lock's security choice; a type that was never set is null.
 */
public class SecuritySettings {

    private SecurityType securityType;

    public SecurityType getSecurityType() {
        return securityType;
    }

    public void setSecurityType(SecurityType securityType) {
        this.securityType = securityType;
    }
}
