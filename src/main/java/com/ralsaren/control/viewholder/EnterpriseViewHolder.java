/*
 * Holds the child views of one enterprise list row, so binding code reads fields instead of
 * searching the row each time.
 */
package com.ralsaren.control.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ralsaren.control.R;

/**
 * Holds the child views of an enterprise row (a contact or a department).
 */
public class EnterpriseViewHolder extends RecyclerView.ViewHolder {

    public View     vDevide;
    public View     iconMeet;
    public View     ivArrow;
    public TextView tvHead;
    public TextView tvName;
    public View     rlContact;

    public EnterpriseViewHolder(View itemView) {
        super(itemView);
        // Each view is looked up once here; an id missing from the row layout leaves its field
        // null.
        vDevide = itemView.findViewById(R.id.vDevide);
        iconMeet = itemView.findViewById(R.id.iconMeet);
        ivArrow = itemView.findViewById(R.id.ivArrow);
        tvHead = (TextView) itemView.findViewById(R.id.tvHead);
        tvName = (TextView) itemView.findViewById(R.id.tvName);
        rlContact = itemView.findViewById(R.id.rlContact);
    }
}
