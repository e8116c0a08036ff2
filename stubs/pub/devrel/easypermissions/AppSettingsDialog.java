/*
 * A stand-in for easypermissions (pub.devrel:easypermissions 0.4.x), which is not served;
 * written from its callers in the app.
 */
package pub.devrel.easypermissions;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * A dialog that explains why a permission is needed and whose positive button opens this app's
 * page in the system settings, for permissions the user denied for good. The settings screen is
 * started for a result with the request code, so the activity hears back in onActivityResult.
 */
public class AppSettingsDialog {

    private final Activity activity;
    private final String rationale;
    private final String title;
    private final String positiveButton;
    private final String negativeButton;
    private final DialogInterface.OnClickListener negativeListener;
    private final int requestCode;

    private AppSettingsDialog(Builder builder) {
        this.activity = builder.activity;
        this.rationale = builder.rationale;
        this.title = builder.title;
        this.positiveButton = builder.positiveButton;
        this.negativeButton = builder.negativeButton;
        this.negativeListener = builder.negativeListener;
        this.requestCode = builder.requestCode;
    }

    /** Shows the dialog over the activity given to the Builder. */
    public void show() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(activity)
                .setCancelable(false)
                .setMessage(rationale)
                .setPositiveButton(positiveButton != null ? positiveButton : activity.getString(android.R.string.ok),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface d, int which) {
                                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                        Uri.fromParts("package", activity.getPackageName(), null));
                                activity.startActivityForResult(intent, requestCode);
                            }
                        })
                .setNegativeButton(negativeButton != null ? negativeButton : activity.getString(android.R.string.cancel),
                        negativeListener);
        if (title != null) {
            dialog.setTitle(title);
        }
        dialog.show();
    }

    /** Collects the texts, the cancel listener and the request code of an AppSettingsDialog. */
    public static class Builder {

        private final Activity activity;
        private final String rationale;
        private String title;
        private String positiveButton;
        private String negativeButton;
        private DialogInterface.OnClickListener negativeListener;
        private int requestCode;

        public Builder(Activity activity, String rationale) {
            this.activity = activity;
            this.rationale = rationale;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        /** Text of the button that opens the settings. */
        public Builder setPositiveButton(String text) {
            this.positiveButton = text;
            return this;
        }

        /** Text of the cancel button and what it does besides closing the dialog; null does nothing more. */
        public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
            this.negativeButton = text;
            this.negativeListener = listener;
            return this;
        }

        /** The request code the settings screen is started with. */
        public Builder setRequestCode(int requestCode) {
            this.requestCode = requestCode;
            return this;
        }

        public AppSettingsDialog build() {
            return new AppSettingsDialog(this);
        }
    }
}
