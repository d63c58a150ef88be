// Stand-in for AwesomeValidation (AwesomeValidation is not served by any Maven registry
// reachable here). Written from the app's calls: rules are a regular expression the whole text
// of an EditText (or of a TextInputLayout's EditText) must match, or a custom check with its own
// error callback and reset; validate() checks every rule, shows each failure's message on its
// view and returns whether all passed.
package com.basgeekball.awesomevalidation;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.basgeekball.awesomevalidation.utility.custom.CustomErrorReset;
import com.basgeekball.awesomevalidation.utility.custom.CustomValidation;
import com.basgeekball.awesomevalidation.utility.custom.CustomValidationCallback;
import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class AwesomeValidation {

    private final ValidationStyle style;
    private final List<ValidationHolder> holders = new ArrayList<>();

    public AwesomeValidation(ValidationStyle style) {
        this.style = style;
    }

    public void addValidation(Activity activity, int viewId, String regex, int errMsgId) {
        holders.add(new ValidationHolder(activity.findViewById(viewId), Pattern.compile(regex),
                activity.getString(errMsgId)));
    }

    public void addValidation(Activity activity, int viewId, CustomValidation customValidation,
                              CustomValidationCallback callback, CustomErrorReset errorReset, int errMsgId) {
        holders.add(new ValidationHolder(activity.findViewById(viewId), customValidation, callback,
                errorReset, activity.getString(errMsgId)));
    }

    /** Checks every rule; failing views show their message. Returns true when all pass. */
    public boolean validate() {
        clear();
        boolean valid = true;
        for (ValidationHolder holder : holders) {
            if (holder.getView() == null) {
                continue;
            }
            if (holder.isCustom()) {
                if (!holder.getCustomValidation().compare(holder)) {
                    valid = false;
                    if (holder.getCustomValidationCallback() != null) {
                        holder.getCustomValidationCallback().execute(holder);
                    }
                }
            } else {
                String text = textOf(holder.getView());
                if (!holder.getPattern().matcher(text).matches()) {
                    valid = false;
                    showError(holder.getView(), holder.getErrMsg());
                }
            }
        }
        return valid;
    }

    /** Removes every error this validation shows. */
    public void clear() {
        for (ValidationHolder holder : holders) {
            if (holder.getView() == null) {
                continue;
            }
            if (holder.isCustom()) {
                if (holder.getCustomErrorReset() != null) {
                    holder.getCustomErrorReset().reset(holder);
                }
            } else {
                showError(holder.getView(), null);
            }
        }
    }

    private static String textOf(View view) {
        if (view instanceof TextInputLayout) {
            TextInputLayout layout = (TextInputLayout) view;
            return layout.getEditText() == null ? "" : layout.getEditText().getText().toString();
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            return text == null ? "" : text.toString();
        }
        return "";
    }

    private static void showError(View view, String message) {
        if (view instanceof TextInputLayout) {
            ((TextInputLayout) view).setError(message);
        } else if (view instanceof TextView) {
            ((TextView) view).setError(message);
        }
    }
}
