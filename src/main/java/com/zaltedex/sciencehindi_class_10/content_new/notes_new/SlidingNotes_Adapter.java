package com.zaltedex.sciencehindi_class_10.content_new.notes_new;

import android.content.Context;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.zaltedex.sciencehindi_class_10.MyPersonalData;
import com.zaltedex.sciencehindi_class_10.R;

import java.util.List;

/**
 * Pager of the notes of one lesson. Each page is built on demand from NOTESLIST, and the stored
 * title and detail pass through decodeBase64 before they are shown.
 */
public class SlidingNotes_Adapter extends PagerAdapter {
    MyPersonalData myPersonalData;
    private List<NotesModel> NOTESLIST;
    private LayoutInflater inflater;
    private Context context;

    public SlidingNotes_Adapter(Context context, List<NotesModel> noteslist) {
        this.context = context;
        this.NOTESLIST = noteslist;
        inflater = LayoutInflater.from(context);
        myPersonalData = new MyPersonalData(context);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The page key is the inflated view itself (see instantiateItem).
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return NOTESLIST.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view.equals(o);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = inflater.inflate(R.layout.sliding_note, container, false);
        NotesModel note = NOTESLIST.get(position);

        TextView noteno = view.findViewById(R.id.note_no);
        TextView title = view.findViewById(R.id.note_title);
        TextView detail = view.findViewById(R.id.note_detail);

        // Position is zero based, so page 0 is shown as "1 of n".
        noteno.setText(getPageTitle(position));
        title.setText(myPersonalData.showHtml(myPersonalData.decodeBase64(note.gettitle())));
        detail.setText(myPersonalData.showHtml(myPersonalData.decodeBase64(note.getdetail())));

        container.addView(view, 0);
        return view;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return (position + 1) + " of " + NOTESLIST.size();
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {

    }

    /**
     * No pager state is saved, so restoreState receives nothing to restore.
     */
    @Override
    public Parcelable saveState() {
        return null;
    }
}
