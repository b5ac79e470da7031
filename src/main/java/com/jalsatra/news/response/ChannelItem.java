/*
 * Serializable entry with a name and a selected value. The fixed serialVersionUID keeps serialized
 * copies readable for as long as the fields stay compatible.
 */
package com.jalsatra.news.response;

import java.io.Serializable;

public class ChannelItem implements Serializable {
    private static final long serialVersionUID = -6465237897027410019L;
    public String name;
    /**
     * Boxed Integer, so it stays null when the no-argument constructor is used and it is never
     * set. The int constructor autoboxes its argument.
     */
    public Integer selected;

    public ChannelItem() {
    }

    public ChannelItem(String name, int selected) {
        this.name = name;
        this.selected = selected;
    }

    public String getName() {
        return name;
    }

    public Integer getSelected() {
        return selected;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSelected(Integer selected) {
        this.selected = selected;
    }

}
