package com.melreza.flycad.utils;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

import com.melreza.flycad.widget.BadgeView;

/**
 * Builds a badge: createCircle, then size and colour, then setBindView shows it on a view.
 */
public class BadgeFactory {

    private final Context context;
    private int widthDp = 16;
    private int heightDp = 16;
    private int color = Color.RED;

    private BadgeFactory(Context context) {
        this.context = context;
    }

    /** A round badge. */
    public static BadgeFactory createCircle(Context context) {
        return new BadgeFactory(context);
    }

    /** Width in dp. */
    public BadgeFactory setWidth(int widthDp) {
        this.widthDp = widthDp;
        return this;
    }

    /** Height in dp. */
    public BadgeFactory setHeight(int heightDp) {
        this.heightDp = heightDp;
        return this;
    }

    public BadgeFactory setBadgeBackgroundColor(int color) {
        this.color = color;
        return this;
    }

    /** Makes the badge and shows it over target's top right corner. */
    public BadgeView setBindView(TextView target) {
        float density = context.getResources().getDisplayMetrics().density;
        BadgeView badge = new BadgeView(context, color);
        badge.bindView(target, Math.round(widthDp * density), Math.round(heightDp * density));
        return badge;
    }
}
