package com.hb.adcore.bean;

import java.io.Serializable;

/**
 * Serializable record holding an id, a label and a package name.
 */
public class WzaBean implements Serializable {
    public String id;
    public String label;
    public String packageName;

    @Override
    public String toString() {
        // Prints the label, then packageName, then id, with no separator between them.
        final StringBuilder sb = new StringBuilder("{");
        sb.append("label=").append(label);
        sb.append("packageName=").append(packageName);
        sb.append("id=").append(id);
        sb.append('}');
        return sb.toString();
    }
}
