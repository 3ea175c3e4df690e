/*
 * Builds a themed dialog from a caller-supplied layout. The Builder inflates the layout, adds it
 * to a new CustomDialog and looks up an icon, a title and two buttons by fixed ids. The setters
 * fill those views, and create attaches the button handlers and cancel rules and returns the
 * dialog for the caller to show.
 */
package app.util;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.melvalia.icon.R;

public class CustomDialog extends Dialog {
    public CustomDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    public static class Builder{
        public CustomDialog dialog;
        public View contentView;
        public View.OnClickListener positiveListener;
        public ImageView iconView;
        public TextView titleView;
        public Button yesButton;
        public Button noButton;

        public Builder(Context context,int layout) {
            dialog = new CustomDialog(context,R.style.dialogUtil);
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            contentView  = inflater.inflate(layout,null,false);
            dialog.addContentView(contentView ,new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // The layout must contain all four ids. A missing one leaves its field null, and the
            // setter or create call that uses it throws a NullPointerException.
            iconView = contentView.findViewById(R.id.dialog_icon);
            titleView = contentView.findViewById(R.id.dialog_title);
            yesButton = contentView.findViewById(R.id.dialog_button_yes);
            noButton = contentView.findViewById(R.id.dialog_button_no);
        }

        public Builder setPositiveButton(String text, View.OnClickListener clickListener){
            yesButton.setText(text);
            this.positiveListener = clickListener;
            return this;
        }

        public Builder setIcon(int icon){
            iconView.setImageResource(icon);
            return this;
        }

        public Builder setTitle(String title){
            titleView.setText(title);
            // Setting a title also makes the title view visible.
            titleView.setVisibility(View.VISIBLE);
            return this;
        }

        /**
         * Either button dismisses the dialog first and then, if a listener was set, calls
         * positiveListener with the clicked button, so the listener tells yes from no by the view
         * it receives. The listener is read at click time, so setPositiveButton may come before or
         * after create.
         */
        public CustomDialog create(){
            yesButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if(positiveListener != null){
                        positiveListener.onClick(yesButton);
                    }
                }
            });
            noButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if(positiveListener != null){
                        positiveListener.onClick(noButton);
                    }
                }
            });
            dialog.setContentView(contentView);
            // The back key cancels the dialog, but a touch outside it does not.
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(false);
            return dialog;
        }
    }
}
