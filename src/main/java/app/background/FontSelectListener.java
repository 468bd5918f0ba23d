/*
 * Stores the tapped font's file name under "activeFont" in the "Cache" shared preferences, shows
 * that card's marker, then redraws the whole font list. The write goes through c.b.k.s.s and
 * c.b.k.s.t, which are reassigned on each tap.
 */
package app.background;

import android.content.Context;
import android.view.View;

public class FontSelectListener implements View.OnClickListener {

    public final FontAdapter adapter;
    public final int position;
    public final FontAdapter.FontViewHolder holder;

    public FontSelectListener(FontAdapter adapter, int position, FontAdapter.FontViewHolder holder){
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        int position = this.position;
        FontAdapter.FontViewHolder holder = this.holder;
        FontAdapter adapter = this.adapter;
        Context context = adapter.context;
        String fileName = adapter.fonts.get(position).fileName;
        c.b.k.s.s = context.getSharedPreferences("Cache", Context.MODE_PRIVATE);
        c.b.k.s.t = c.b.k.s.s.edit();
        c.b.k.s.t.putString("activeFont", fileName);
        c.b.k.s.t.apply();
        // The tapped card shows its marker at once; notifyDataSetChanged then rebinds every row.
        holder.activeLayout.setVisibility(View.VISIBLE);
        adapter.notifyDataSetChanged();
    }
}
