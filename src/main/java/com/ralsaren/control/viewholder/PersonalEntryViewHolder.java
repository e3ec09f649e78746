/*
 * RecyclerView holder that looks up the row's rl_contact RelativeLayout once in the constructor;
 * findViewById returns null if the inflated layout lacks that id.
 */
package com.ralsaren.control.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import com.ralsaren.control.R;

public class PersonalEntryViewHolder extends RecyclerView.ViewHolder {
    public RelativeLayout rl_contact;

    public PersonalEntryViewHolder(View itemView) {
        super(itemView);
        rl_contact = (RelativeLayout) itemView.findViewById(R.id.rl_contact);
    }
}
