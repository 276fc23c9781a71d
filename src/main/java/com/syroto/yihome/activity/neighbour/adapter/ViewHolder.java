/*
 * Holds one list row's views: name, message and time text, an avatar, a message-state view and an
 * unread label.
 */
package com.syroto.yihome.activity.neighbour.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class ViewHolder {

    TextView name;
    TextView message;
    TextView time;
    ImageView avatar;
    View msgState;
    TextView unreadLabel;
}
