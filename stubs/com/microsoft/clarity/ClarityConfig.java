// Stand-in for Microsoft Clarity's settings, which no registry serves.
package com.microsoft.clarity;

public final class ClarityConfig {
    public final String projectId;

    public ClarityConfig(String projectId) {
        this.projectId = projectId;
    }
}
