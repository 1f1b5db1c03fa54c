/*
 * Shows theme images in a RecyclerView, each with a checkbox that mirrors the item's selected
 * flag. Tapping an image records that theme in three preference stores: its drawable resource id
 * under "picturePath" in ThemeActivty.themePreferences, its position in the default shared
 * preferences, and, through PrefsHelper, the position plus a flag that a theme was chosen. It then
 * marks only the tapped item selected, rebinds every row and shows a toast whose text depends on
 * the static isThaiLanguage flag, which is read when holders are created.
 */
package com.melrazo.Thai_keyboard.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.melrazo.Thai_keyboard.ThemeActivty;
import com.melrazo.Thai_keyboard.model.ThemeItem;
import com.melrazo.Thai_keyboard.utils.PrefsHelper;
import com.melrazo.android.easythai.language.keyboard.typing.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class ThemeAdapter extends RecyclerView.Adapter<ThemeAdapter.ViewHolder> {

    Context context;
    ArrayList<ThemeItem> themes;
    ArrayList<String> stringItems = new ArrayList<>();
    boolean themeChanged;
    /**
     * Set to the holder most recently returned by onCreateViewHolder.
     */
    ViewHolder lastHolder;
    /**
     * Default shared preferences, assigned in onCreateViewHolder; image clicks use it, and a click
     * can only come from a holder that has already been created.
     */
    private SharedPreferences prefs;
    public static boolean isThaiLanguage;


    /**
     * The list is kept by reference, so selection changes made on click alter the caller's
     * ThemeItem objects.
     */
    public ThemeAdapter(Context c, ArrayList<ThemeItem> list, Activity mainActivity, int selectedPositon) {
        this.themes = list;
        this.context = c;
    }

    @Override
    public int getItemCount() {
        return this.themes.size();
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // The image id is a drawable resource id, which Picasso loads into the row asynchronously.
        Picasso.get().load(themes.get(position).getImageId()).into(holder.image);

        holder.checkBox.setChecked(themes.get(position).isSelected());

        holder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                holder.checkBox.setChecked(!holder.checkBox.isChecked());

            }
        });

        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Despite the key name, the value stored is a resource id, not a file path.
                ThemeActivty.themePreferences.edit().putInt("picturePath", themes.get(position).getImageId()).apply();

                // The same position is written both to the default preferences and to
                // PrefsHelper's named file under the key from R.string.theme_pref.
                prefs.edit().putInt(context.getResources().getString(R.string.theme_pref), position).apply();
                PrefsHelper.getInstance().putInt2(context.getResources().getString(R.string.theme_pref),position,context);
                PrefsHelper.getInstance().putBoolean2(context.getResources().getString(R.string.theme_selected_pref),true,context);

                // Clears every flag so that exactly one item is selected after the next step.
                for (int i = 0; i < themes.size(); i++) {
                    themes.get(i).setSelected(false);
                    themeChanged = false;
                }
                themes.get(position).setSelected(true);

                // Rebinds all rows so the previously selected row's checkbox is unchecked too;
                // notifying only the tapped row would leave two rows checked.
                notifyDataSetChanged();



                if(isThaiLanguage) {
                    Toast.makeText(context, R.string.theme_selecte_oth, Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(context, R.string.theme_selecte, Toast.LENGTH_SHORT).show();
                }

            }
        });
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        //setup the view of the row layout to be inflated here

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rowlayout, parent, false);
        prefs= PreferenceManager.getDefaultSharedPreferences(context);

        // isThaiLanguage is static and shared by every adapter. It is re-read for each new holder
        // and picks the toast text below.
        isThaiLanguage = prefs.getBoolean(context.getResources().getString(R.string.language_en), false);

        return lastHolder = new ViewHolder(view);
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {

        public ImageView image;
        CheckBox checkBox;

        public ViewHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.iv_image);
            checkBox = (CheckBox) itemView.findViewById(R.id.chekboz);
        }
    }
}
