/*
 * Shows a full-screen, untitled dialog of five category buttons over the Activity_Create screen
 * that hosts it, and writes the user's choice back into that activity. Four buttons take an icon
 * and a name from the fragment arguments, and the fifth takes only a name. Each button carries a
 * code tag, C1 to C4 or NA. The marker next to the button matching the activity's current
 * categoryCode is made visible, and a click on any button passes its tag to activity.setCategory,
 * closes the dialog and animates the activity's category label.
 */
package app.dialogs;

import alarm.clock.calendar.reminder.R;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;

import androidx.fragment.app.DialogFragment;

import com.google.android.material.button.MaterialButton;

import create.Activity_Create;

public class CategoryDialog extends DialogFragment {

    Activity_Create activity;


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // The cast ties this dialog to Activity_Create; shown from any other activity it fails
        // with a ClassCastException.
        activity = (Activity_Create) getActivity();

        Dialog dialog = new Dialog(activity);
        // requestFeature has to run before setContentView, because Android rejects window features
        // requested after content is added.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        dialog.setContentView(R.layout.d_set_category);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();

        /* Get views from dialog */
        MaterialButton cat1 = dialog.findViewById(R.id.btn_cat_1);
        MaterialButton cat2 = dialog.findViewById(R.id.btn_cat_2);
        MaterialButton cat3 = dialog.findViewById(R.id.btn_cat_3);
        MaterialButton cat4 = dialog.findViewById(R.id.btn_cat_4);
        MaterialButton cat5 = dialog.findViewById(R.id.btn_cat_na);

        /* Set the tags that correspond with each category */
        cat1.setTag("C1");
        // These tags are the exact strings that setCategory receives and that the switch below
        // compares against categoryCode.
        cat2.setTag("C2");
        cat3.setTag("C3");
        cat4.setTag("C4");
        cat5.setTag("NA");

        // The arguments must be set before showing; a missing int key reads as 0 and a missing
        // string key as null, giving an empty label.
        Bundle args = getArguments();

        // Each stored icon number is turned into a drawable resource id by the activity's
        // categoryIcons before it is applied.
        cat1.setIconResource(activity.categoryIcons.getIconId(args.getInt("categoryIconNumber_1")));
        cat2.setIconResource(activity.categoryIcons.getIconId(args.getInt("categoryIconNumber_2")));
        cat3.setIconResource(activity.categoryIcons.getIconId(args.getInt("categoryIconNumber_3")));
        cat4.setIconResource(activity.categoryIcons.getIconId(args.getInt("categoryIconNumber_4")));
        cat1.setText(args.getString("categoryName_1"));
        cat2.setText(args.getString("categoryName_2"));
        cat3.setText(args.getString("categoryName_3"));
        cat4.setText(args.getString("categoryName_4"));
        // The no-category button gets only its name here, so its icon is whatever the layout gives
        // it.
        cat5.setText(args.getString("categoryName_na"));

        /* Set the on click listeners for the buttons */
        cat1.setOnClickListener(onCategoryClick);
        cat2.setOnClickListener(onCategoryClick);
        cat3.setOnClickListener(onCategoryClick);
        cat4.setOnClickListener(onCategoryClick);
        cat5.setOnClickListener(onCategoryClick);

        // A code matching none of the cases leaves every marker hidden, and a null categoryCode
        // would throw, since a string switch dereferences its value.
        switch (activity.categoryCode) {
            case "C1":
                dialog.findViewById(R.id.cat_1_tag).setVisibility(View.VISIBLE);
                break;
            case "C2":
                dialog.findViewById(R.id.cat_2_tag).setVisibility(View.VISIBLE);
                break;
            case "C3":
                dialog.findViewById(R.id.cat_3_tag).setVisibility(View.VISIBLE);
                break;
            case "C4":
                dialog.findViewById(R.id.cat_4_tag).setVisibility(View.VISIBLE);
                break;
            case "NA":
                dialog.findViewById(R.id.no_cat_tag).setVisibility(View.VISIBLE);
                break;
        }

        return dialog;
    }

    /**
     * One listener serves all five buttons and tells them apart only by the view's tag.
     */
    private View.OnClickListener onCategoryClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            /* Update the CreateActivity dashboard to show the selected category */
            activity.setCategory(v.getTag().toString());
            /* Close the dialog */
            dismiss();
            // The animation runs on the activity's label after dismiss, so it plays on the screen
            // the user returns to.
            activity.tvCategory.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.layout_listview_scrollbar));
        }
    };
}
