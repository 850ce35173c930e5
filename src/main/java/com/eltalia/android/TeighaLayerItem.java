package com.eltalia.android;

/**
 * A layer of the open drawing, as the engine lists it in TeighaDwgJni.getLayers and takes it back
 * in setLayerIsOff.
 */
public class TeighaLayerItem {
    public String name;
    public boolean isOff;
}
