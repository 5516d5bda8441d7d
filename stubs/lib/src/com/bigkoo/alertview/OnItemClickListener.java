// Stand-in for the AlertView library (com.bigkoo): only the members this app calls.
package com.bigkoo.alertview;

/**
 * Button click of an AlertView: o is the AlertView; position counts destructive then other
 * buttons from 0; cancel is -1.
 */
public interface OnItemClickListener {
    void onItemClick(Object o, int position);
}
