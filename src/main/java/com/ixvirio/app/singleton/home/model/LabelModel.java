package com.ixvirio.app.singleton.home.model;

/**
 * One label in the label picker: its name, whether it is picked, and whether it may be tapped.
 */
public class LabelModel {
    private String name;
    private boolean selected;
    private boolean enabled = true;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
