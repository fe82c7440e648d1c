/*
 * Builds a drop-down popup below the given button that lists each storage volume by label, so the
 * user can jump to another storage root. Labels and roots come from the activity's parallel
 * storageLabels and storageRoots lists, matched by index. Each row gets a
 * DirPopupItemClickListener that carries that index. The popup is stored in activity.popupWindow
 * so the item listener can dismiss it later.
 */
package com.tencent.k12.module.personalcenter.setting;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.tencent.k12.common.utils.Utils;

class DirPopupClickListener implements View.OnClickListener {
    final DirSelecterActivity activity;
    final Button button;
    DirPopupClickListener(DirSelecterActivity activity, Button button) { this.activity = activity; this.button = button; }
                @Override
                public void onClick(View v) {

                    // Without a current selection there is no path to compare the roots against,
                    // so no popup opens.
                    if (activity.selectedPath == null)
                        return;

                    LinearLayout view =  new LinearLayout(activity);
                    view.setOrientation(LinearLayout.VERTICAL);

                    // Index into storageRoots, kept in step with the label loop; storageRoots must
                    // have at least as many entries as storageLabels.
                    int i = 0;

                    for (String label : activity.storageLabels) {
                        TextView textView = new TextView(activity);
                        textView.setTextColor(Color.WHITE);
                        textView.setSingleLine();
                        // The volume that holds the current path is marked with translucent white
                        // text (alpha 0xAA), while the other volumes stay opaque white.
                        if (activity.selectedPath.startsWith(activity.storageRoots.get(i))) {
                            textView.setText(label);
                            textView.setTextColor(0xAAFFFFFF);
                        } else {
                            textView.setText(label);
                        }
                        view.addView(textView);
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        final int space = Utils.dp2px(10.0f);
                        // Horizontal margins are twice the vertical ones: with space at 10dp, the
                        // row gets 20dp left and right and 10dp top and bottom.
                        layoutParams.setMargins(2 * space, space, 2 * space, space);
                        textView.setLayoutParams(layoutParams);
                        textView.setOnClickListener(new DirPopupItemClickListener(this, i));
                        i++;
                    }

                    activity.popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    view.setFocusableInTouchMode(true);
                    activity.popupWindow.setBackgroundDrawable(new ColorDrawable(0xFFFFC94D));
                    activity.popupWindow.setFocusable(true);
                    activity.popupWindow.setTouchable(true);
                    // A background drawable together with outside-touchable lets a touch outside
                    // the popup dismiss it.
                    activity.popupWindow.setOutsideTouchable(true);
                    activity.popupWindow.update();

                    // The popup is anchored under the button with a 1dp vertical offset.
                    activity.popupWindow.showAsDropDown(button, 0, Utils.dp2px(1.0f));
                }
            }
