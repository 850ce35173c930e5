package com.lqr.imagepicker.bean;

import java.io.Serializable;

/**
 * Stand-in for the com.lqr image picker's ImageItem (the picker is not served by any Maven
 * registry): one picked image, by file path.
 */
public class ImageItem implements Serializable {

    public String path;
}
