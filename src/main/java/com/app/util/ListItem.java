/*
 * Holds one row's data for a selectable list and orders rows by their initial character.
 */
package com.app.util;

import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;

public class ListItem implements Comparable {

    public String name;
    public String label;
    public Drawable icon;
    public char initial;
    public boolean highlighted;
    public boolean selected;

    /**
     * A blank initial sorts before every other, the rest compare by char value, and equal initials
     * give 0, so ' ' < 'A' < 'B'; comparing with a non-ListItem throws ClassCastException.
     */
    @Override
    public int compareTo(@NonNull Object another) {
        int result = 0;

        if (another instanceof ListItem) {
            ListItem item = (ListItem) another;
            if (initial == ' ') {
                if (item.initial != ' ') {
                    result = -1;
                }

            } else if (item.initial == ' ') {
                result = 1;

            } else if (item.initial > initial) {
                result = -1;

            } else if (item.initial != initial) {
                result = 1;
            }
        } else {
            throw new ClassCastException();
        }
        return result;
    }
}
