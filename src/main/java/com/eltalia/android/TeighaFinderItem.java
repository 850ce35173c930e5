package com.eltalia.android;

/**
 * A text found in the open drawing, as the engine lists it in TeighaDwgJni.getFinder and takes it
 * back in replaceFinder.
 */
public class TeighaFinderItem {
}
