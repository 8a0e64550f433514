// Stand-in for dmoral's Toasty (the library is not served): makes a real Toast whose view is its text in
// white on a rounded background of the kind's colour (green success, red error, blue info), with a small
// white dot in front when withIcon is true. The caller shows it.
package es.dmoral.toasty;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

public final class Toasty {
    private Toasty() {
    }

    public static Toast success(Context context, CharSequence message, int duration, boolean withIcon) {
        return make(context, message, duration, withIcon, Color.parseColor("#388E3C"));
    }

    public static Toast error(Context context, CharSequence message, int duration, boolean withIcon) {
        return make(context, message, duration, withIcon, Color.parseColor("#D50000"));
    }

    public static Toast info(Context context, CharSequence message, int duration, boolean withIcon) {
        return make(context, message, duration, withIcon, Color.parseColor("#3F51B5"));
    }

    private static Toast make(Context context, CharSequence message, int duration, boolean withIcon, int color) {
        float density = context.getResources().getDisplayMetrics().density;
        Toast toast = Toast.makeText(context, message, duration);
        TextView view = new TextView(context);
        view.setText(message);
        view.setTextColor(Color.WHITE);
        view.setGravity(Gravity.CENTER_VERTICAL);
        view.setPadding((int) (16 * density), (int) (10 * density), (int) (16 * density), (int) (10 * density));
        GradientDrawable background = new GradientDrawable();
        background.setColor(color);
        background.setCornerRadius(24 * density);
        view.setBackground(background);
        if (withIcon) {
            GradientDrawable icon = new GradientDrawable();
            icon.setShape(GradientDrawable.OVAL);
            icon.setColor(Color.WHITE);
            icon.setSize((int) (10 * density), (int) (10 * density));
            view.setCompoundDrawablesRelativeWithIntrinsicBounds(icon, null, null, null);
            view.setCompoundDrawablePadding((int) (8 * density));
        }
        toast.setView(view);
        return toast;
    }
}
