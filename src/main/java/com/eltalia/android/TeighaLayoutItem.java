package com.eltalia.android;

/**
 * A layout (model or paper space) of the open drawing, as the engine lists it in
 * TeighaDwgJni.getLayouts and takes it back in setCurrentLayout.
 */
public class TeighaLayoutItem {
    public String name;
}
