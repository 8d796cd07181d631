/*
 * Wraps a list of path strings, keeping a reference to the caller's list rather than a copy.
 */
package com.bytedance.lifeservice.crm.mediachooser.model2;

import java.util.ArrayList;

public class SelectedPaths {
    private ArrayList<String> paths;
    public SelectedPaths(ArrayList<String> paths){
        this.paths = paths;
    }
}
