/*
 * Lists the available fonts as cards. Each card shows its display name in its own typeface from
 * assets, in the text colour chosen in settings, over either the cached background image or a
 * random gradient. The card whose fileName equals c.b.k.s.activeFont shows the active marker, and
 * each card gets a FontSelectListener that stores a new choice and redraws the list. QuoteAdapter
 * also uses loadTextColor, building a bare instance just to turn the stored colour name into a hex
 * string.
 */
package app.background;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.dratevan.quotes.R;

import app.data.model.FontItem;

import io.github.inflationx.calligraphy3.CalligraphyTypefaceSpan;
import io.github.inflationx.calligraphy3.TypefaceUtils;

import java.io.File;
import java.util.List;
import java.util.concurrent.ThreadLocalRandom;

public class FontAdapter extends RecyclerView.Adapter {

    /**
     * Captured in onCreateViewHolder. loadTextColor reads it, so any other caller must set it
     * first, as QuoteAdapter does.
     */
    public Context context;
    public List<FontItem> fonts;
    /**
     * Starts as white and keeps its previous value when c.b.k.s.textColor returns a name the
     * switch in loadTextColor does not match.
     */
    public String textColorHex = "#FFFFFF";

    public FontAdapter(List<FontItem> fonts){
        this.fonts = fonts;
    }

    public static class FontViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView;
        public CardView cardView;
        public RelativeLayout backgroundLayout;
        public RelativeLayout activeLayout;
        public ImageView lockView;

        public FontViewHolder(View v){
            super(v);
            nameView = v.findViewById(R.id.text_view_category_name);
            cardView = v.findViewById(R.id.card_view);
            backgroundLayout = v.findViewById(R.id.relative_layout);
            activeLayout = v.findViewById(R.id.layout_active_font);
            lockView = v.findViewById(R.id.image_view_lock);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        context = viewGroup.getContext();
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.recycler_view_item_font, viewGroup,false);
        RecyclerView.ViewHolder fontViewHolder = new FontViewHolder(v);
        return fontViewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder recyclerViewHolder, int i) {
        FontViewHolder holder = (FontViewHolder)recyclerViewHolder;
        try {

            // Keeps this holder out of recycling; the binding below only ever makes activeLayout
            // visible and never hides it.
            holder.setIsRecyclable(false);
            // set text styles
            loadTextColor();

            SpannableStringBuilder builder = new SpannableStringBuilder();
            builder.append(fonts.get(i).displayName);
            // The asset path is built from fileName, e.g. "abc" loads "fonts/abc.ttf".
            Typeface typeface = TypefaceUtils.load(context.getAssets(),"fonts/" + fonts.get(i).fileName + ".ttf");
            // The span covers the whole display name, from 0 to its length.
            builder.setSpan(new CalligraphyTypefaceSpan(typeface), 0, fonts.get(i).displayName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.nameView.setText(builder, TextView.BufferType.SPANNABLE);
            holder.nameView.setTextColor(Color.parseColor(textColorHex));

            //set active font
            String activeFont = c.b.k.s.activeFont(context);
            // A null activeFont would throw here and land in the catch below, leaving the row only
            // partly bound.
            if(activeFont.equals(fonts.get(i).fileName)){
                holder.activeLayout.setVisibility(View.VISIBLE);
            }

            //set background
            Drawable backgroundDrawable = null;
            // A gradient is used when the background setting equals "empty" or
            // c.b.k.s.colorBackground is true; this branch sets the corner radius to 0, unlike the
            // missing-file fallback below.
            if(c.b.k.s.background(context).equals("empty") || c.b.k.s.colorBackground(context)){
                int ranNum = ThreadLocalRandom.current().nextInt(1, 11);
                String resourceName = "gradient_" + ranNum;
                int resourceId = context.getResources().getIdentifier(resourceName, "drawable", context.getPackageName());
                GradientDrawable gradientDrawable = (GradientDrawable)  context.getDrawable(resourceId);
                gradientDrawable.setCornerRadius(0f);
                backgroundDrawable = gradientDrawable;
            }
            else{
                // Otherwise the setting is used as a file name inside the app cache directory.
                File backgroundImage = new File(context.getCacheDir(), c.b.k.s.background(context));
                if(backgroundImage.exists()){
                    Drawable background = Drawable.createFromPath(backgroundImage.getAbsolutePath());
                    backgroundDrawable = background;
                }
                else{
                    // The cached file is not there, so this falls back to a random gradient and
                    // keeps the corner radius from its resource.
                    int ranNum = ThreadLocalRandom.current().nextInt(1, 11);
                    String resourceName = "gradient_" + ranNum;
                    int resourceId = context.getResources().getIdentifier(resourceName, "drawable", context.getPackageName());
                    GradientDrawable gradientDrawable = (GradientDrawable)  context.getDrawable(resourceId);
                    backgroundDrawable = gradientDrawable;
                }

            }
            holder.backgroundLayout.setBackground(backgroundDrawable);

            // The listener also gets the holder, so it can show this card's marker straight away,
            // before the full redraw.
            holder.cardView.setOnClickListener(new FontSelectListener(this, i, holder));
        }
        catch (Exception e){
            Log.d("TAG", e.getMessage());
        }
    }

    @Override
    public int getItemCount() {
        return fonts.size();
    }

    /**
     * Maps the colour name from c.b.k.s.textColor to a hex string for Color.parseColor; e.g.
     * "Teal" gives "#008080". An unmatched name leaves textColorHex unchanged.
     */
    public final void loadTextColor(){
        switch (c.b.k.s.textColor(context)){
            case "Black":
                textColorHex = "#000000";
                break;
            case "Blue":
                textColorHex = "#0000FF";
                break;
            case "Red":
                textColorHex = "#FF0000";
                break;
            case "Green":
                textColorHex = "#008000";
                break;
            case "Teal":
                textColorHex = "#008080";
                break;
            case "Sliver":
                textColorHex = "#C0C0C0";
                break;
            case "Maroon":
                textColorHex = "#800000";
                break;
            case "Gray":
                textColorHex = "#808080";
                break;
            case "Yellow":
                textColorHex = "#FFFF00";
                break;
            case "Aqua":
                textColorHex = "#00FFFF";
                break;
            case "White":
                textColorHex = "#FFFFFF";
                break;
        }

    }
}
