/*
 * Page layout settings read from JSON: how many stories appear between stacks, the list of stacks,
 * and the navigation menu. Absent keys keep the defaults of 3 and empty lists. Getters return
 * unmodifiable views, so callers cannot change the lists but do see later changes made inside this
 * object.
 */
package com.bridenia.core.data;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Layout {

    @SerializedName("stories-between-stacks")
    private int storiesBetweenStacks = 3;

    @SerializedName("stacks")
    private List<StorySorter> stacks = new ArrayList<>();

    @SerializedName("menu")
    private List<NavMenu> navigationMenu = new ArrayList<>(1);

    public List<NavMenu> navigationMenu() {
        return Collections.unmodifiableList(navigationMenu);
    }

    public List<StorySorter> stacks() {
        return Collections.unmodifiableList(stacks);
    }

    public int storiesBetweenStacks() {
        return storiesBetweenStacks;
    }

    @Override
    public String toString() {
        return "Layout{" +
                "storiesBetweenStacks=" + storiesBetweenStacks +
                ", stacks=" + stacks +
                ", navigationMenu=" + navigationMenu +
                '}';
    }
}
