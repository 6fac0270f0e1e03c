/*
 * Builds one multiple-choice question page per MCQModel for a ViewPager, and records a question's
 * first attempt in the database. The constructor opens a database through MyPersonalData and keeps
 * it for the adapter's whole life. instantiateItem inflates a page, fills it with the decoded
 * question, option and explanation text, and wires the four option cards and the share link.
 * Tapping a card runs optionClicked. It colours that card by comparing the card's letter with the
 * decoded answer. For a question whose status is 0, it also awards a point and writes status 1 to
 * the matching mcq_new row.
 */
package com.zaltedex.sciencehindi_class_10.content_new.mcqs;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Parcelable;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.viewpager.widget.PagerAdapter;

import com.zaltedex.sciencehindi_class_10.MyPersonalData;
import com.zaltedex.sciencehindi_class_10.R;

import java.util.ArrayList;
import java.util.List;

public class SlidingQuestion_Adapter extends PagerAdapter {
    /**
     * Opened once in the constructor and used by every optionClicked update; nothing in this
     * adapter closes it.
     */
    SQLiteDatabase database;
    MyPersonalData myPersonalData;
    String chapterid;
    private List<MCQModel> QUESTIONLIST;
    private LayoutInflater inflater;
    private Context context;

    public SlidingQuestion_Adapter(Context context, List<MCQModel> questionlist, String chapterid){
        this.context=context;
        this.QUESTIONLIST=questionlist;
        inflater = LayoutInflater.from(context);
        this.chapterid=chapterid;
        myPersonalData=new MyPersonalData(context);
        database= myPersonalData.openDatabase(context);
    }
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the same View that instantiateItem added and returned as this page's key.
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return QUESTIONLIST.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // instantiateItem returns the inflated View itself as the page key, so plain equality
        // identifies which View belongs to which page.
        return view.equals(o);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Inflated with attachToRoot false because the view is added to the container by hand at
        // the end of this method.
        View view = inflater.inflate(R.layout.question_new_s, container, false);
        MCQModel question = QUESTIONLIST.get(position);

        TextView quesno = view.findViewById(R.id.textViewid);
        TextView testname = view.findViewById(R.id.testname);
        TextView questiontxt = view.findViewById(R.id.question);
        TextView opta = view.findViewById(R.id.textViewa);
        TextView optb = view.findViewById(R.id.textViewb);
        TextView optc = view.findViewById(R.id.textViewc);
        TextView optd = view.findViewById(R.id.textViewd);
        TextView ans = view.findViewById(R.id.answer);
        TextView explanation = view.findViewById(R.id.explanation);

        CardView cardopta = view.findViewById(R.id.opta);
        CardView cardoptb = view.findViewById(R.id.optb);
        CardView cardoptc = view.findViewById(R.id.optc);
        CardView cardoptd = view.findViewById(R.id.optd);
        Button clear = view.findViewById(R.id.clear);
        // The clear button, the answer line and the explanation block all start hidden, and
        // nothing in this adapter makes them visible again.
        clear.setVisibility(View.GONE);

        // All four cards start clickable; optionClicked later decides which of them still accept
        // taps.
        cardopta.setClickable(true);
        cardoptb.setClickable(true);
        cardoptc.setClickable(true);
        cardoptd.setClickable(true);

        View expo = view.findViewById(R.id.exp);
        expo.setVisibility(View.GONE);

        // Each option's card passes itself as opt and its letter, which is compared with the
        // decoded answer.
        cardopta.setOnClickListener(v ->
                optionClicked(question, cardopta, cardoptb, cardoptc, cardoptd, cardopta, "a", position));
        cardoptb.setOnClickListener(v ->
                optionClicked(question, cardopta, cardoptb, cardoptc, cardoptd, cardoptb, "b", position));
        cardoptc.setOnClickListener(v ->
                optionClicked(question, cardopta, cardoptb, cardoptc, cardoptd, cardoptc, "c", position));
        cardoptd.setOnClickListener(v ->
                optionClicked(question, cardopta, cardoptb, cardoptc, cardoptd, cardoptd,  "d", position));

        quesno.setText("Question: "+(position+1));
        // Each stored string is passed through decodeBase64 and then showHtml before display, and
        // the same pair of calls is used for every option.
        questiontxt.setText(myPersonalData.showHtml(myPersonalData.decodeBase64(question.getQuestion())));
        opta.setText(myPersonalData.showHtml(myPersonalData.decodeBase64(question.getOpta())));
        optb.setText(myPersonalData.showHtml(myPersonalData.decodeBase64(question.getOptb())));
        optc.setText(myPersonalData.showHtml(myPersonalData.decodeBase64(question.getOptc())));
        optd.setText(myPersonalData.showHtml(myPersonalData.decodeBase64(question.getOptd())));
        ans.setVisibility(View.GONE);

        Spanned sp = myPersonalData.showHtml(myPersonalData.decodeBase64(question.getExplanation()));
        explanation.setVisibility(View.GONE);
        explanation.setText(sp);

        TextView shareNow = view.findViewById(R.id.share);
        // The shared text uses the decoded strings without showHtml, so it is sent unrendered,
        // with the options labelled A to D on separate lines.
        shareNow.setOnClickListener(v ->
                sharenow(myPersonalData.decodeBase64(question.getQuestion()),
                        "A) "+myPersonalData.decodeBase64(question.getOpta())+
                                "\nB) "+myPersonalData.decodeBase64(question.getOptb())+
                                "\nC) "+myPersonalData.decodeBase64(question.getOptc())+
                                "\nD) "+myPersonalData.decodeBase64(question.getOptd())+ "\n"
                ));
        // Added at index 0 of the container's children; the same View is returned as the key that
        // isViewFromObject and destroyItem compare against.
        container.addView(view, 0);
        return view;
    }

    /**
     * Builds a plain-text ACTION_SEND whose subject is the app name and whose body holds the
     * question, the options and a store link ending in this package's name, then starts it through
     * a chooser from the adapter's context.
     */
    public void sharenow(String qustion, String answers) {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, context.getResources().getString(R.string.app_name));
        sendIntent.putExtra(Intent.EXTRA_TEXT, "Do you know the Answer?" + "\n" + qustion + "\n" + answers + "\n Find at - \n https://play.google.com/store/apps/details?id=" + context.getPackageName());

        context.startActivity(Intent.createChooser(sendIntent, "How do you want to share?"));
    }


    /**
     * which is the tapped card's letter and opt is that card; the decoded answer must equal it
     * exactly, so the comparison is case-sensitive and an answer of "A" would not match "a".
     */
    private void optionClicked(MCQModel question, CardView opta, CardView optb, CardView optc, CardView optd,
                               CardView opt ,String which, int position) {
        String dans = myPersonalData.decodeBase64(question.getAns());
        if(dans.equals(which)){
            // Right answer: the card turns homea and all four cards lock, which ends attempts on
            // this page.
            opt.setCardBackgroundColor(context.getResources().getColor(R.color.homea));
            opta.setClickable(false);
            optb.setClickable(false);
            optc.setClickable(false);
            optd.setClickable(false);
        }else{
            // Wrong answer: the card turns redvibrant and only this card locks. The other three
            // are re-enabled, so a card locked by an earlier wrong tap becomes tappable again
            // while keeping its red colour.
            opt.setCardBackgroundColor(context.getResources().getColor(R.color.redvibrant));
            opta.setClickable(true);
            optb.setClickable(true);
            optc.setClickable(true);
            optd.setClickable(true);
            opt.setClickable(false);
        }
        if(question.getStatus()==0){
        // Sno must parse as an int, otherwise a NumberFormatException escapes from the click
        // handler.
        int qtnid=Integer.parseInt(question.getSno());
        myPersonalData.insertpoint("newqu", qtnid);


        ContentValues values = new ContentValues();
        values.put("status", 1);
        // Only the status column of the row whose Sno equals qtnid is written; the question object
        // itself is not changed here.
        database.update("mcq_new", values, "Sno=" + qtnid, null);
        }
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // For position 2 in a list of 10 this gives "3 of  10", with two spaces before the count
        // because of the extra " ".
        return position+1+" of "+" "+QUESTIONLIST.size();
    }
    private void saveanswer(ArrayList<String> youranswer, int position, String l){
        youranswer.set(position, l);
        MyPersonalData myPersonalData = new MyPersonalData(context);
        myPersonalData.saveArrayList(youranswer, "youranswer_"+chapterid);
    }
    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {

    }

    @Override
    public Parcelable saveState() {
        // Returning null, with restoreState left empty, means the pager saves no adapter state and
        // pages are rebuilt from QUESTIONLIST.
        return null;
    }

}
