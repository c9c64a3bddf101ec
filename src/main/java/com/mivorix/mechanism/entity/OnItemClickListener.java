/*
 * One callback that receives a single int, named mType, on an item click.
 */
package com.mivorix.mechanism.entity;

public interface OnItemClickListener {
    void onItemClick(int mType);
}
