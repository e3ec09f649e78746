/*
 * Small UI helpers for contact lists. They derive a deterministic avatar digit from a string's
 * hash and map that digit to a background drawable. They also set the invite button's label and
 * state from the shared ContactCollection, show a fixed over-limit alert, and defer a horizontal
 * scroll to the end of a scroll view's content.
 */
package com.ralsaren.control.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.ralsaren.control.R;
import com.ralsaren.control.bean.ContactCollection;

public class ThemeUtil {

    /**
     * Not random: the same string always gives the same digit. The absolute hash code modulo 10 is
     * returned as "0" to "9", and a blank or null input gives "0". For example, "5" hashes to 53
     * and yields "3", and "12" hashes to 1569 and yields "9".
     */
    public static String getRandomAvator(String adapterPosition) {
        int num = 0;
        if (org.apache.commons.lang.StringUtils.isNotBlank(adapterPosition)) {
            num = adapterPosition.hashCode();
            if (num < 0) {
                num = 0 - num;
            }
        }
        return "" + (num % 10);
    }

    public static void controlInvitation(@Nullable TextView btn_invitation) {
        // The button is enabled only when at least one contact is collected, and its label then
        // shows the count. For example, 3 contacts give "邀请  (3)", while none gives plain "邀请"
        // with the button disabled.
        int size = ContactCollection.getInstance().getContacts().size();
        if (size > 0) {
            btn_invitation.setEnabled(true);
            btn_invitation.setText(String.valueOf("邀请  (" + size + ")"));
        } else {
            btn_invitation.setEnabled(false);
            btn_invitation.setText("邀请");
        }
    }

    public static void setHeadImage(String number, TextView tv) {
        if (tv != null) {
            // Empty input and "0" share the radom_10 drawable, and strings other than "0" to "9"
            // leave the background unchanged. The digits from getRandomAvator cover exactly these
            // cases.
            if (TextUtils.isEmpty(number)) {
                tv.setBackgroundResource(R.drawable.gnet_control_contact_radom_10);
            } else {
                switch (number) {
                    case "0":
                        tv.setBackgroundResource(R.drawable.gnet_control_contact_radom_10);
                        break;
                    case "1":
                        tv.setBackgroundResource(R.drawable.gnet_control_contact_radom_1);
                        break;
                    case "2":
                        tv.setBackgroundResource(R.drawable.gnet_control_contact_radom_2);
                        break;
                    case "3":
                        tv.setBackgroundResource(R.drawable.gnet_control_contact_radom_3);
                        break;
                    case "4":
                        tv.setBackgroundResource(R.drawable.gnet_control_contact_radom_4);
                        break;
                    case "5":
                        tv.setBackgroundResource(R.drawable.gnet_control_contact_radom_5);
                        break;
                    case "6":
                        tv.setBackgroundResource(R.drawable.gnet_control_contact_radom_6);
                        break;
                    case "7":
                        tv.setBackgroundResource(R.drawable.gnet_control_contact_radom_7);
                        break;
                    case "8":
                        tv.setBackgroundResource(R.drawable.gnet_control_contact_radom_8);
                        break;
                    case "9":
                        tv.setBackgroundResource(R.drawable.gnet_control_contact_radom_9);
                        break;
                }
            }
        }
    }

    /**
     * The title and message are fixed text, and the only button just dismisses the dialog.
     */
    public static void showAlertDialog(Context context) {
        AlertDialog.Builder builder1 = new AlertDialog.Builder(context);
        builder1.setTitle("邀请已超过30人");
        builder1.setMessage("一下呼叫这么多人好累啊，先减少一些，稍后再呼叫其他人吧~");
        builder1.setPositiveButton("确定",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.dismiss();
                    }
                });
        builder1.show();
    }

    public static void scrollToBottom(final View scroll, final View inner) {
        // The Handler is bound to the calling thread's looper, so the caller must be on a thread
        // that has one, normally the UI thread. The scroll runs later and reads the view sizes at
        // that time.
        Handler mHandler = new Handler();
        mHandler.post(new Runnable() {
            public void run() {
                if (scroll == null || inner == null) {
                    return;
                }
                // Scrolls horizontally so the inner view's right edge meets the scroll view's. An
                // inner view 1200 wide in an 800 wide scroll gives scrollTo(400, 0), and content
                // narrower than the view gives 0.
                int offset = (inner.getMeasuredWidth() - scroll.getWidth());
                if (offset < 0) {
                    offset = 0;
                }
                scroll.scrollTo(offset, 0);
            }
        });
    }


}
