package com.beltemex.mobile.android.ui;

/**
 * Server for the activity hierarchy, provided by UiModule; NONE is the build's only one.
 */
public interface ActivityHierarchyServer {
  ActivityHierarchyServer NONE = new ActivityHierarchyServer() { };
}
