/*
 * Bean listing class names that CommonPropertiesFilterFactory merges at start-up and exempts from
 * common filtering.
 */
package com.nornerex.framework.core.commonfilter;

import java.util.Set;

public class CommonFilterExcludConfig {
    private Set<String> excludClasses;

    public Set<String> getExcludClasses() {
        return this.excludClasses;
    }

    public void setExcludClasses(Set<String> excludClasses) {
        this.excludClasses = excludClasses;
    }
}
